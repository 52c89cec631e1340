/*
 * Holds one page of a link listing together with the token for the next page. Construction always
 * goes through Builder: the companion invoke runs a block on an empty Builder, while copy starts
 * from this response's values, and build hands the Builder to the private constructor. Equality
 * and hashing use both fields by value.
 */
package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl

public class ListLinksResponse private constructor(builder: Builder) {
    /**
     * A list of links.
     */
    public val links: List<ListLinksResponseStructure>? = builder.links

    /**
     * The token for the next page of results.
     */
    public val nextToken: String? = builder.nextToken

    public companion object {
        public inline operator fun invoke(block: Builder.() -> Unit): ListLinksResponse = Builder().apply(block).build()
    }

    override fun toString(): String = buildString {
        append("ListLinksResponse(")
        append("links=$links,")
        append("nextToken=$nextToken")
        append(")")
    }

    override fun hashCode(): Int {
        // Folds in nextToken with factor 31 after links; a null links list counts as 0, so with
        // links null and a token hashing to h the result is 31 * 0 + h = h.
        var result = links.hashCode()
        result = 31 * result + (nextToken.hashCode())
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as ListLinksResponse

        // List equality compares elements in order, so the same links in a different order make
        // two responses unequal.
        if (links != other.links) return false
        if (nextToken != other.nextToken) return false

        return true
    }

    public inline fun copy(block: Builder.() -> Unit = {}): ListLinksResponse = Builder(this).apply(block).build()

    @SdkDsl
    public class Builder {
        /**
         * A list of links.
         */
        public var links: List<ListLinksResponseStructure>? = null

        /**
         * The token for the next page of results.
         */
        public var nextToken: String? = null

        @PublishedApi
        internal constructor()
        @PublishedApi
        internal constructor(x: ListLinksResponse) : this() {
            this.links = x.links
            this.nextToken = x.nextToken
        }

        @PublishedApi
        internal fun build(): ListLinksResponse = ListLinksResponse(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
