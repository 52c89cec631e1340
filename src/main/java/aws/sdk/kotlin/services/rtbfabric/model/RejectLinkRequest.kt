/*
 * Names the gateway and link to reject. The Builder, reached only through the companion invoke,
 * passes both ids to the constructor unchecked, so either may be null.
 */
package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Rejects a requested link. Both ids fill the URI; there is no body.
 */
public class RejectLinkRequest private constructor(builder: Builder) {
    public val gatewayId: kotlin.String? = builder.gatewayId
    public val linkId: kotlin.String? = builder.linkId

    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): RejectLinkRequest = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var gatewayId: kotlin.String? = null
        public var linkId: kotlin.String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): RejectLinkRequest = RejectLinkRequest(this)
    }
}
