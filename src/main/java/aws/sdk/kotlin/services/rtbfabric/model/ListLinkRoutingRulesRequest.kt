package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Immutable snapshot of a Builder. The private constructor means instances come only from invoke,
 * copy or Builder.build, and fields never change after construction.
 */
public class ListLinkRoutingRulesRequest private constructor(builder: Builder) {
    /**
     * The gateway ID to filter routing rules by
     */
    public val gatewayId: String? = builder.gatewayId

    /**
     * The link identifier to filter routing rules by
     */
    public val linkId: String? = builder.linkId

    /**
     * The maximum number of routing rules to return in a single call.
     */
    public val maxResults: Int? = builder.maxResults

    /**
     * Token for the next page of results
     */
    public val nextToken: String? = builder.nextToken

    public companion object {
        public inline operator fun invoke(block: Builder.() -> Unit): ListLinkRoutingRulesRequest = Builder().apply(block).build()
    }

    override fun toString(): String = buildString {
        append("ListLinkRoutingRulesRequest(")
        append("gatewayId=$gatewayId,")
        append("linkId=$linkId,")
        append("maxResults=$maxResults,")
        append("nextToken=$nextToken")
        append(")")
    }

    override fun hashCode(): Int {
        // Null fields hash as 0, so a request with every field null hashes to 0. With only
        // nextToken set, the result equals nextToken.hashCode(). Int overflow from the
        // multiplications wraps silently.
        var result = gatewayId.hashCode()
        result = 31 * result + (linkId.hashCode())
        result = 31 * result + (maxResults.hashCode())
        result = 31 * result + (nextToken.hashCode())
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so equality stays symmetric and matches hashCode,
        // which uses the same four fields.
        if (other == null || this::class != other::class) return false

        other as ListLinkRoutingRulesRequest

        if (gatewayId != other.gatewayId) return false
        if (linkId != other.linkId) return false
        if (maxResults != other.maxResults) return false
        if (nextToken != other.nextToken) return false

        return true
    }

    /**
     * Starts from this instance's values, so any field the block leaves untouched carries over
     * unchanged.
     */
    public inline fun copy(block: Builder.() -> Unit = {}): ListLinkRoutingRulesRequest = Builder(this).apply(block).build()

    @SdkDsl
    public class Builder {
        /**
         * The gateway ID to filter routing rules by
         */
        public var gatewayId: String? = null

        /**
         * The link identifier to filter routing rules by
         */
        public var linkId: String? = null

        /**
         * The maximum number of routing rules to return in a single call.
         */
        public var maxResults: Int? = null

        /**
         * Token for the next page of results
         */
        public var nextToken: String? = null

        // PublishedApi lets the public inline invoke and copy call these internal members from
        // callers' code.
        @PublishedApi
        internal constructor()
        @PublishedApi
        internal constructor(x: ListLinkRoutingRulesRequest) : this() {
            this.gatewayId = x.gatewayId
            this.linkId = x.linkId
            this.maxResults = x.maxResults
            this.nextToken = x.nextToken
        }

        @PublishedApi
        internal fun build(): ListLinkRoutingRulesRequest = ListLinkRoutingRulesRequest(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
