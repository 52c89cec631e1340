package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * A filter of an OpenRTB attribute module.
 */
public class Filter private constructor(builder: Builder) {
    /**
     * The criteria of the filter.
     */
    public val criteria: List<FilterCriterion> = requireNotNull(builder.criteria) { "A non-null value must be provided for criteria" }

    public companion object {
        /**
         * Throws IllegalArgumentException if criteria is left null; an empty list is accepted.
         */
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): Filter = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /**
         * The criteria of the filter.
         */
        public var criteria: List<FilterCriterion>? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): Filter = Filter(this)

        // Fills required members left unset with placeholder values
        internal fun correctErrors(): Builder {
            // Null becomes an empty list, which passes the non-null check and yields a Filter with
            // no criteria.
            if (criteria == null) criteria = emptyList()
            return this
        }
    }
}
