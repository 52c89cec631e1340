/*
 * Carries one page of a routing-rule listing: the summaries returned and a token for fetching the
 * next page. Instances are immutable and are made only through Builder, either by the companion
 * invoke, which runs a DSL block on an empty Builder and builds, or by copy, which seeds a Builder
 * from this response so the block overrides only what it sets.
 */
package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl

public class ListLinkRoutingRulesResponse private constructor(builder: Builder) {
    /**
     * Token for the next page of results
     */
    public val nextToken: String? = builder.nextToken

    /**
     * The list of routing rule summaries
     */
    public val rules: List<LinkRoutingRuleSummary>? = builder.rules

    public companion object {
        public inline operator fun invoke(block: Builder.() -> Unit): ListLinkRoutingRulesResponse = Builder().apply(block).build()
    }

    override fun toString(): String = buildString {
        append("ListLinkRoutingRulesResponse(")
        append("nextToken=$nextToken,")
        append("rules=$rules")
        append(")")
    }

    override fun hashCode(): Int {
        // A null field hashes to 0 through Kotlin's nullable hashCode, so a response with both
        // fields null hashes to 31 * 0 + 0 = 0.
        var result = nextToken.hashCode()
        result = 31 * result + (rules.hashCode())
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as ListLinkRoutingRulesResponse

        if (nextToken != other.nextToken) return false
        if (rules != other.rules) return false

        return true
    }

    public inline fun copy(block: Builder.() -> Unit = {}): ListLinkRoutingRulesResponse = Builder(this).apply(block).build()

    @SdkDsl
    public class Builder {
        /**
         * Token for the next page of results
         */
        public var nextToken: String? = null

        /**
         * The list of routing rule summaries
         */
        public var rules: List<LinkRoutingRuleSummary>? = null

        @PublishedApi
        internal constructor()
        @PublishedApi
        internal constructor(x: ListLinkRoutingRulesResponse) : this() {
            this.nextToken = x.nextToken
            // The list reference is carried over as is, so a copy and its source share the same
            // rules list object.
            this.rules = x.rules
        }

        @PublishedApi
        internal fun build(): ListLinkRoutingRulesResponse = ListLinkRoutingRulesResponse(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
