package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * A query string key and the value it must equal.
 */
public class QueryStringKeyValuePair private constructor(builder: Builder) {
    /**
     * The query string key.
     */
    public val key: kotlin.String = requireNotNull(builder.key) { "A non-null value must be provided for key" }

    /**
     * The value.
     */
    public val value: kotlin.String = requireNotNull(builder.value) { "A non-null value must be provided for value" }

    /**
     * build() throws IllegalArgumentException when key or value is null. An empty string is
     * accepted.
     */
    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): QueryStringKeyValuePair = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /**
         * The query string key.
         */
        public var key: kotlin.String? = null

        /**
         * The value.
         */
        public var value: kotlin.String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): QueryStringKeyValuePair = QueryStringKeyValuePair(this)

        // Fills required members left unset with placeholder values
        internal fun correctErrors(): Builder {
            // Empty strings pass the non-null check, so build() after correctErrors() cannot fail
            // on key or value.
            if (key == null) key = ""
            if (value == null) value = ""
            return this
        }
    }
}
