package aws.sdk.kotlin.services.rtbfabric.model

/**
 * What to do with a responder error.
 * No wire value is known to this version, so every value is kept in SdkUnknown.
 */
public sealed class ResponderErrorMaskingAction {
    /**
     * For SdkUnknown this is the exact string read, so fromValue(x).value returns x unchanged.
     */
    public abstract val value: String

    /**
     * Keeps a value string this version does not know, so it can still be held and sent back
     * unchanged.
     */
    public data class SdkUnknown(override val value: String) : ResponderErrorMaskingAction() {
        /**
         * Equal strings give equal SdkUnknown values, since a data class compares value.
         */
        override fun toString(): String = "SdkUnknown($value)"
    }

    public companion object {
        /**
         * Every input is kept as SdkUnknown; it never throws.
         */
        public fun fromValue(`value`: String): ResponderErrorMaskingAction = SdkUnknown(`value`)

        /**
         * Empty: no value is known.
         */
        public fun values(): List<ResponderErrorMaskingAction> = emptyList()
    }
}
