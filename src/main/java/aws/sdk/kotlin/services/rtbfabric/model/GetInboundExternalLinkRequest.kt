/*
 * Holds the two ids of a read request for an inbound external link. They are set through a Builder
 * block passed to the companion invoke.
 */
package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Reads one inbound external link. Both ids fill the URI.
 */
public class GetInboundExternalLinkRequest private constructor(builder: Builder) {
    /**
     * Both ids stay nullable and unchecked in this class, so a request with neither id set still
     * builds without error.
     */
    public val gatewayId: kotlin.String? = builder.gatewayId
    public val linkId: kotlin.String? = builder.linkId

    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): GetInboundExternalLinkRequest = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var gatewayId: kotlin.String? = null
        public var linkId: kotlin.String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): GetInboundExternalLinkRequest = GetInboundExternalLinkRequest(this)
    }
}
