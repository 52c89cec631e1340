/*
 * Holds the input for creating an outbound external link, built from a mutable Builder. Every
 * member is nullable and build() checks none of them, so any combination, even an empty request,
 * builds without throwing. Tags are a plain string-to-string map.
 */
package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Creates an outbound external link on a requester gateway. gatewayId fills the URI; a null
 * clientToken is replaced by a generated one when the request is sent.
 */
public class CreateOutboundExternalLinkRequest private constructor(builder: Builder) {
    public val attributes: LinkAttributes? = builder.attributes
    public val clientToken: kotlin.String? = builder.clientToken
    public val gatewayId: kotlin.String? = builder.gatewayId
    public val logSettings: LinkLogSettings? = builder.logSettings
    public val publicEndpoint: kotlin.String? = builder.publicEndpoint
    /**
     * Holds the builder's map reference as given; no copy is made here.
     */
    public val tags: Map<kotlin.String, kotlin.String>? = builder.tags

    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): CreateOutboundExternalLinkRequest = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var attributes: LinkAttributes? = null
        public var clientToken: kotlin.String? = null
        public var gatewayId: kotlin.String? = null
        public var logSettings: LinkLogSettings? = null
        public var publicEndpoint: kotlin.String? = null
        public var tags: Map<kotlin.String, kotlin.String>? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): CreateOutboundExternalLinkRequest = CreateOutboundExternalLinkRequest(this)
    }
}
