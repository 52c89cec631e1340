/*
 * Holds one routing rule of a link: its conditions, priority, timestamps and tags, plus the
 * required ids and status. The private constructor reads the Builder once. requireNotNull throws
 * IllegalArgumentException for the first of the four guarded members that is still null.
 * correctErrors fills exactly those four, so calling it before build lets an incomplete response
 * still produce an instance.
 */
package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl
import aws.smithy.kotlin.runtime.time.Instant

public class GetLinkRoutingRuleResponse private constructor(builder: Builder) {
    /**
     * conditions is one nullable RuleCondition, not a list, and it is passed through without
     * checks.
     */
    public val conditions: RuleCondition? = builder.conditions
    public val createdAt: Instant? = builder.createdAt
    /**
     * Checks run in declaration order. With gatewayId, linkId, ruleId and status all null, the
     * exception names gatewayId.
     */
    public val gatewayId: kotlin.String = requireNotNull(builder.gatewayId) { "A non-null value must be provided for gatewayId" }
    public val linkId: kotlin.String = requireNotNull(builder.linkId) { "A non-null value must be provided for linkId" }
    /**
     * priority is a nullable Int without a range check, so null (not set) stays distinct from 0.
     */
    public val priority: kotlin.Int? = builder.priority
    public val ruleId: kotlin.String = requireNotNull(builder.ruleId) { "A non-null value must be provided for ruleId" }
    public val status: RuleStatus = requireNotNull(builder.status) { "A non-null value must be provided for status" }
    public val tags: Map<kotlin.String, kotlin.String>? = builder.tags
    public val updatedAt: Instant? = builder.updatedAt

    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): GetLinkRoutingRuleResponse = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var conditions: RuleCondition? = null
        public var createdAt: Instant? = null
        public var gatewayId: kotlin.String? = null
        public var linkId: kotlin.String? = null
        public var priority: kotlin.Int? = null
        public var ruleId: kotlin.String? = null
        public var status: RuleStatus? = null
        public var tags: Map<kotlin.String, kotlin.String>? = null
        public var updatedAt: Instant? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): GetLinkRoutingRuleResponse = GetLinkRoutingRuleResponse(this)

        // Fills required members left unset with placeholder values
        internal fun correctErrors(): Builder {
            if (gatewayId == null) gatewayId = ""
            if (linkId == null) linkId = ""
            if (ruleId == null) ruleId = ""
            // When status is null it becomes RuleStatus.SdkUnknown("no value provided"), which
            // code switching on RuleStatus must handle.
            if (status == null) status = RuleStatus.SdkUnknown("no value provided")
            return this
        }
    }
}
