/*
 * Holds one page of requester gateway ids and a paging token. It is created through the companion
 * invoke, which runs a DSL block on a new Builder and builds it.
 */
package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl

public class ListRequesterGatewaysResponse private constructor(builder: Builder) {
    /**
     * Both fields may be null, and the constructor checks neither, so build accepts an empty
     * builder; this is also why correctErrors has nothing to fill.
     */
    public val gatewayIds: List<kotlin.String>? = builder.gatewayIds
    public val nextToken: kotlin.String? = builder.nextToken

    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): ListRequesterGatewaysResponse = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var gatewayIds: List<kotlin.String>? = null
        public var nextToken: kotlin.String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): ListRequesterGatewaysResponse = ListRequesterGatewaysResponse(this)

        // No required members, so nothing is filled in
        internal fun correctErrors(): Builder {
            return this
        }
    }
}
