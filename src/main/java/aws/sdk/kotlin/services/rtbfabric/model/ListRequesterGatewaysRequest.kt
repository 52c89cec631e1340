/*
 * Holds the optional paging inputs for listing requester gateways. It is built only through the
 * companion invoke, which runs a DSL block on a fresh Builder and then calls build.
 */
package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * maxResults and nextToken go to the query string, and only when set.
 */
public class ListRequesterGatewaysRequest private constructor(builder: Builder) {
    /**
     * Both values come straight from the builder with no null check, so build never throws.
     */
    public val maxResults: kotlin.Int? = builder.maxResults
    public val nextToken: kotlin.String? = builder.nextToken

    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): ListRequesterGatewaysRequest = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var maxResults: kotlin.Int? = null
        public var nextToken: kotlin.String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): ListRequesterGatewaysRequest = ListRequesterGatewaysRequest(this)
    }
}
