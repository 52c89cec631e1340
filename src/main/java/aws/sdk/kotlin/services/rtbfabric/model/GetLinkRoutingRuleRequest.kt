/*
 * Holds the gateway, link and rule ids of a read request for one routing rule. They are set
 * through a Builder block passed to the companion invoke.
 */
package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl

public class GetLinkRoutingRuleRequest private constructor(builder: Builder) {
    /**
     * None of the three ids is checked in this class, so a request that is missing any of them
     * still builds.
     */
    public val gatewayId: kotlin.String? = builder.gatewayId
    public val linkId: kotlin.String? = builder.linkId
    public val ruleId: kotlin.String? = builder.ruleId

    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): GetLinkRoutingRuleRequest = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var gatewayId: kotlin.String? = null
        public var linkId: kotlin.String? = null
        public var ruleId: kotlin.String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): GetLinkRoutingRuleRequest = GetLinkRoutingRuleRequest(this)
    }
}
