package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * The OpenRTB attribute module parameters.
 */
public class OpenRtbAttributeModuleParameters private constructor(builder: Builder) {
    /**
     * The action taken on a match.
     */
    public val action: Action? = builder.action

    /**
     * The filters applied.
     */
    public val filterConfiguration: List<Filter> = requireNotNull(builder.filterConfiguration) { "A non-null value must be provided for filterConfiguration" }

    /**
     * Whether the filters include or exclude.
     */
    public val filterType: FilterType = requireNotNull(builder.filterType) { "A non-null value must be provided for filterType" }

    /**
     * The percentage of traffic held back.
     */
    public val holdbackPercentage: kotlin.Float = requireNotNull(builder.holdbackPercentage) { "A non-null value must be provided for holdbackPercentage" }

    /**
     * build() throws IllegalArgumentException unless filterConfiguration, filterType and
     * holdbackPercentage are set. Only action may stay null.
     */
    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): OpenRtbAttributeModuleParameters = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /**
         * The action taken on a match.
         */
        public var action: Action? = null

        /**
         * The filters applied.
         */
        public var filterConfiguration: List<Filter>? = null

        /**
         * Whether the filters include or exclude.
         */
        public var filterType: FilterType? = null

        /**
         * The percentage of traffic held back.
         */
        public var holdbackPercentage: kotlin.Float? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): OpenRtbAttributeModuleParameters = OpenRtbAttributeModuleParameters(this)

        // Fills required members left unset with placeholder values
        internal fun correctErrors(): Builder {
            if (filterConfiguration == null) filterConfiguration = emptyList()
            // A missing filterType becomes SdkUnknown holding fixed text, so filterType.value
            // reads "no value provided".
            if (filterType == null) filterType = FilterType.SdkUnknown("no value provided")
            // 0f fills in for a missing holdbackPercentage, so a built instance cannot tell an
            // explicit 0 from an absent value.
            if (holdbackPercentage == null) holdbackPercentage = 0f
            return this
        }
    }
}
