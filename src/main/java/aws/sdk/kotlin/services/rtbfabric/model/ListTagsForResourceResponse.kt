/*
 * Holds the tag map returned for a resource, made only through the nested Builder: the companion
 * invoke or copy runs a lambda on a Builder, and build passes it to the private constructor, which
 * reads tags once into a read-only property. Equality and hashing use tags alone.
 */
package aws.sdk.kotlin.services.rtbfabric.model

public class ListTagsForResourceResponse private constructor(builder: Builder) {
    /**
     * Information about the tags.
     */
    public val tags: Map<kotlin.String, kotlin.String>? = builder.tags

    public companion object {
        /**
         * Starts from an empty Builder, so tags stays null unless the block sets it.
         */
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): ListTagsForResourceResponse = Builder().apply(block).build()
    }

    override fun toString(): String = buildString {
        append("ListTagsForResourceResponse(")
        append("tags=$tags")
        append(")")
    }

    override fun hashCode(): Int {
        // A null map hashes to 0, which keeps the hash consistent with equals for two instances
        // that both lack tags.
        var result = tags?.hashCode() ?: 0
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as ListTagsForResourceResponse

        if (tags != other.tags) return false

        return true
    }

    /**
     * Copy utility for creating a new builder with the properties of this ListTagsForResourceResponse
     */
    @Suppress("NOTHING_TO_INLINE")
    public inline fun copy(block: Builder.() -> kotlin.Unit = {}): ListTagsForResourceResponse = Builder(this).apply(block).build()

    @aws.smithy.kotlin.runtime.SdkDsl
    public class Builder {
        /**
         * Information about the tags.
         */
        public var tags: Map<kotlin.String, kotlin.String>? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal constructor(x: ListTagsForResourceResponse) : this() {
            this.tags = x.tags
        }

        @PublishedApi
        internal fun build(): ListTagsForResourceResponse = ListTagsForResourceResponse(this)

        // Leaves the Builder unchanged, since tags may stay null and has no required default.
        internal fun correctErrors(): Builder {
            return this
        }
    }
}
