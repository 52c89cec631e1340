/*
 * Converts gateway type strings into the singleton cases External and Internal and wraps any other
 * string in SdkUnknown; values() lists only the two known cases, never unknown ones.
 */
package aws.sdk.kotlin.services.rtbfabric.model

sealed class GatewayType {
    abstract val value: String

    companion object {
        fun fromValue(value: String): GatewayType = when (value) {
            "EXTERNAL" -> External
            "INTERNAL" -> Internal
            else -> SdkUnknown(value)
        }

        private val values: List<GatewayType> by lazy {
            listOf(
                External,
                Internal,
            )
        }

        fun values(): List<GatewayType> = values
    }

    object External : GatewayType() {
        override val value: String = "EXTERNAL"
        override fun toString(): String = "External"
    }

    object Internal : GatewayType() {
        override val value: String = "INTERNAL"
        override fun toString(): String = "Internal"
    }

    /**
     * As a data class, SdkUnknown("X") equals any other SdkUnknown("X"), and its value returns the
     * original string unchanged.
     */
    data class SdkUnknown(override val value: String) : GatewayType() {
        override fun toString(): String = "SdkUnknown($value)"
    }
}
