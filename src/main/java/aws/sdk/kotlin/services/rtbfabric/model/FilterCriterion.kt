package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * One criterion of a filter: a path and the values it is matched against.
 */
public class FilterCriterion private constructor(builder: Builder) {
    /**
     * The path of the attribute.
     */
    public val path: kotlin.String = requireNotNull(builder.path) { "A non-null value must be provided for path" }

    /**
     * The values to match.
     */
    public val values: List<kotlin.String> = requireNotNull(builder.values) { "A non-null value must be provided for values" }

    public companion object {
        /**
         * Both path and values must be set; path is checked first, so with both null the exception
         * names path.
         */
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): FilterCriterion = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /**
         * The path of the attribute.
         */
        public var path: kotlin.String? = null

        /**
         * The values to match.
         */
        public var values: List<kotlin.String>? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): FilterCriterion = FilterCriterion(this)

        // Fills required members left unset with placeholder values
        internal fun correctErrors(): Builder {
            if (path == null) path = ""
            // Null becomes an empty list; build() checks only for null, so a criterion with no
            // values still builds.
            if (values == null) values = emptyList()
            return this
        }
    }
}
