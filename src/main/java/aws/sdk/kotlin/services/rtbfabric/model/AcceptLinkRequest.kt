package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Accepts a link that another gateway requested. gatewayId and linkId fill the URI; attributes
 * and logSettings go in the body when set.
 */
public class AcceptLinkRequest private constructor(builder: Builder) {
    /**
     * All members are nullable here; the shown code sets no rule on which must be present.
     */
    public val gatewayId: kotlin.String? = builder.gatewayId
    public val linkId: kotlin.String? = builder.linkId
    public val attributes: LinkAttributes? = builder.attributes
    public val logSettings: LinkLogSettings? = builder.logSettings

    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): AcceptLinkRequest = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var gatewayId: kotlin.String? = null
        public var linkId: kotlin.String? = null
        public var attributes: LinkAttributes? = null
        public var logSettings: LinkLogSettings? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): AcceptLinkRequest = AcceptLinkRequest(this)
    }
}
