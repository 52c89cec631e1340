package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * A routing rule as a list of rules shows it.
 */
public class LinkRoutingRuleSummary private constructor(builder: Builder) {
    /**
     * The ID of the rule.
     */
    public val ruleId: kotlin.String = requireNotNull(builder.ruleId) { "A non-null value must be provided for ruleId" }

    /**
     * The status of the rule.
     */
    public val status: RuleStatus? = builder.status

    /**
     * build() throws IllegalArgumentException if ruleId is null. status may stay null.
     */
    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): LinkRoutingRuleSummary = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /**
         * The ID of the rule.
         */
        public var ruleId: kotlin.String? = null

        /**
         * The status of the rule.
         */
        public var status: RuleStatus? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): LinkRoutingRuleSummary = LinkRoutingRuleSummary(this)

        // Fills required members left unset with placeholder values
        internal fun correctErrors(): Builder {
            // An empty string passes the non-null check, so build() after this cannot fail. status
            // is left null because it is optional.
            if (ruleId == null) ruleId = ""
            return this
        }
    }
}
