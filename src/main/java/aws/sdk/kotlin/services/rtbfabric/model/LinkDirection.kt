package aws.sdk.kotlin.services.rtbfabric.model

/**
 * The direction of a link.
 * No wire value is known to this version, so every value read is kept in SdkUnknown.
 */
public sealed class LinkDirection {
    /**
     * For SdkUnknown this is the exact string read, so fromValue(x).value returns x unchanged.
     */
    public abstract val value: String

    /**
     * Keeps a value string this version does not know, so it can still be held and sent back
     * unchanged.
     */
    public data class SdkUnknown(override val value: String) : LinkDirection() {
        /**
         * Two SdkUnknown values are equal when their strings are equal, since a data class
         * compares value.
         */
        override fun toString(): String = "SdkUnknown($value)"
    }

    public companion object {
        /**
         * Every input is kept as SdkUnknown; it never throws.
         */
        public fun fromValue(`value`: String): LinkDirection = SdkUnknown(`value`)

        /**
         * Empty: no value is known.
         */
        public fun values(): List<LinkDirection> = emptyList()
    }
}
