package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * The header tag action: a header name and its value.
 */
public class HeaderTagAction private constructor(builder: Builder) {
    /**
     * The header name.
     */
    public val name: kotlin.String = requireNotNull(builder.name) { "A non-null value must be provided for name" }

    /**
     * The header value.
     */
    public val value: kotlin.String = requireNotNull(builder.value) { "A non-null value must be provided for value" }

    /**
     * Shorthand for building with the DSL. build() throws IllegalArgumentException when name or
     * value is still null.
     */
    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): HeaderTagAction = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /**
         * The header name.
         */
        public var name: kotlin.String? = null

        /**
         * The header value.
         */
        public var value: kotlin.String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): HeaderTagAction = HeaderTagAction(this)

        // Fills required members left unset with placeholder values
        internal fun correctErrors(): Builder {
            // An empty string passes the non-null check in the constructor, so build() after
            // correctErrors() cannot fail on these members.
            if (name == null) name = ""
            if (value == null) value = ""
            return this
        }
    }
}
