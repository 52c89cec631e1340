/*
 * Maps filter type wire strings to singleton cases and keeps any other string in an SdkUnknown
 * that holds it, so values outside the known set survive a round trip through value.
 */
package aws.sdk.kotlin.services.rtbfabric.model

sealed class FilterType {
    abstract val value: String

    companion object {
        /**
         * Matching is exact and case-sensitive, so "exclude" gives SdkUnknown("exclude").
         */
        fun fromValue(value: String): FilterType = when (value) {
            "EXCLUDE" -> Exclude
            "INCLUDE" -> Include
            else -> SdkUnknown(value)
        }

        private val values: List<FilterType> by lazy {
            listOf(
                Exclude,
                Include,
            )
        }

        fun values(): List<FilterType> = values
    }

    object Exclude : FilterType() {
        override val value: String = "EXCLUDE"
        override fun toString(): String = "Exclude"
    }

    object Include : FilterType() {
        override val value: String = "INCLUDE"
        override fun toString(): String = "Include"
    }

    data class SdkUnknown(override val value: String) : FilterType() {
        override fun toString(): String = "SdkUnknown($value)"
    }
}
