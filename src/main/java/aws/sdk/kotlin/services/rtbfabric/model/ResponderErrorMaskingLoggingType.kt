package aws.sdk.kotlin.services.rtbfabric.model

/**
 * How a masked responder error is logged.
 * No wire value is known to this version, so every value is kept in SdkUnknown.
 */
public sealed class ResponderErrorMaskingLoggingType {
    /**
     * For SdkUnknown this is the exact string read, so fromValue(x).value returns x unchanged.
     */
    public abstract val value: String

    /**
     * Keeps a value string this version does not know, so it can still be held and sent back
     * unchanged.
     */
    public data class SdkUnknown(override val value: String) : ResponderErrorMaskingLoggingType() {
        override fun toString(): String = "SdkUnknown($value)"
    }

    /**
     * values() is empty, so a lookup that scans values() for a logging type finds nothing.
     */
    public companion object {
        /**
         * Every input is kept as SdkUnknown; it never throws.
         */
        public fun fromValue(`value`: String): ResponderErrorMaskingLoggingType = SdkUnknown(`value`)

        /**
         * Empty: no value is known.
         */
        public fun values(): List<ResponderErrorMaskingLoggingType> = emptyList()
    }
}
