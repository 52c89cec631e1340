/*
 * Holds the gatewayId of a read request for one responder gateway. It is set through a Builder
 * block passed to the companion invoke.
 */
package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl

public class GetResponderGatewayRequest private constructor(builder: Builder) {
    /**
     * gatewayId is not checked in this class, so a request without it still builds.
     */
    public val gatewayId: kotlin.String? = builder.gatewayId

    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): GetResponderGatewayRequest = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var gatewayId: kotlin.String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): GetResponderGatewayRequest = GetResponderGatewayRequest(this)
    }
}
