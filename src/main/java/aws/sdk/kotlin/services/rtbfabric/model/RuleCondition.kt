package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * The conditions a request must meet for a routing rule to apply.
 */
public class RuleCondition private constructor(builder: Builder) {
    /**
     * The host header to match exactly.
     */
    public val hostHeader: kotlin.String? = builder.hostHeader

    /**
     * The host header pattern to match.
     */
    public val hostHeaderWildcard: kotlin.String? = builder.hostHeaderWildcard

    /**
     * The path to match exactly.
     */
    public val pathExact: kotlin.String? = builder.pathExact

    /**
     * The path prefix to match.
     */
    public val pathPrefix: kotlin.String? = builder.pathPrefix

    /**
     * A query string key that must have a given value.
     */
    public val queryStringEquals: QueryStringKeyValuePair? = builder.queryStringEquals

    /**
     * A query string key that must be present.
     */
    public val queryStringExists: kotlin.String? = builder.queryStringExists

    public companion object {
        /**
         * Runs the block on a fresh builder, then builds. A member left unset stays null, because
         * build neither checks nor fills any member.
         */
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): RuleCondition = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /**
         * The host header to match exactly.
         */
        public var hostHeader: kotlin.String? = null

        /**
         * The host header pattern to match.
         */
        public var hostHeaderWildcard: kotlin.String? = null

        /**
         * The path to match exactly.
         */
        public var pathExact: kotlin.String? = null

        /**
         * The path prefix to match.
         */
        public var pathPrefix: kotlin.String? = null

        /**
         * A query string key that must have a given value.
         */
        public var queryStringEquals: QueryStringKeyValuePair? = null

        /**
         * A query string key that must be present.
         */
        public var queryStringExists: kotlin.String? = null

        @PublishedApi
        internal constructor()

        /**
         * Reads the builder's values once. Reassigning a builder member afterwards does not change
         * the built object.
         */
        @PublishedApi
        internal fun build(): RuleCondition = RuleCondition(this)

        // No member is required, so nothing needs a placeholder
        internal fun correctErrors(): Builder = this
    }
}
