package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Every field may be null. Leaving one unset keeps it out of toString, equals and hashCode only as
 * the value null.
 */
public class ListLinksRequest private constructor(builder: Builder) {
    /**
     * The gateway that is the source for the links that you want to retrieve.
     */
    public val gatewayId: String? = builder.gatewayId

    /**
     * The maximum number of links to return in the response.
     */
    public val maxResults: Int? = builder.maxResults

    /**
     * The token for the next page of results.
     */
    public val nextToken: String? = builder.nextToken

    public companion object {
        public inline operator fun invoke(block: Builder.() -> Unit): ListLinksRequest = Builder().apply(block).build()
    }

    override fun toString(): String = buildString {
        append("ListLinksRequest(")
        append("gatewayId=$gatewayId,")
        append("maxResults=$maxResults,")
        // nextToken is printed in full, so logging a request exposes the page token.
        append("nextToken=$nextToken")
        append(")")
    }

    override fun hashCode(): Int {
        // Follows result = (gatewayId.hash * 31 + maxResults.hash) * 31 + nextToken.hash, with
        // nulls counted as 0. Setting only maxResults = 10 gives 10 * 31 = 310.
        var result = gatewayId.hashCode()
        result = 31 * result + (maxResults.hashCode())
        result = 31 * result + (nextToken.hashCode())
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match keeps equals symmetric for this final class.
        if (other == null || this::class != other::class) return false

        other as ListLinksRequest

        if (gatewayId != other.gatewayId) return false
        if (maxResults != other.maxResults) return false
        if (nextToken != other.nextToken) return false

        return true
    }

    public inline fun copy(block: Builder.() -> Unit = {}): ListLinksRequest = Builder(this).apply(block).build()

    @SdkDsl
    public class Builder {
        /**
         * The gateway that is the source for the links that you want to retrieve.
         */
        public var gatewayId: String? = null

        /**
         * The maximum number of links to return in the response.
         */
        public var maxResults: Int? = null

        /**
         * The token for the next page of results.
         */
        public var nextToken: String? = null

        @PublishedApi
        internal constructor()
        @PublishedApi
        internal constructor(x: ListLinksRequest) : this() {
            this.gatewayId = x.gatewayId
            this.maxResults = x.maxResults
            this.nextToken = x.nextToken
        }

        @PublishedApi
        internal fun build(): ListLinksRequest = ListLinksRequest(this)

        // Returns the builder unchanged, since no field is required.
        internal fun correctErrors(): Builder {
            return this
        }
    }
}
