package aws.sdk.kotlin.services.rtbfabric.model

/**
 * A protocol a gateway or health check uses.
 * No wire value is known to this version, so every value is kept in SdkUnknown.
 */
public sealed class Protocol {
    /**
     * For SdkUnknown this is the exact string read, so fromValue(x).value returns x unchanged.
     */
    public abstract val value: String

    /**
     * Keeps a value string this version does not know, so it can still be held and sent back
     * unchanged.
     */
    public data class SdkUnknown(override val value: String) : Protocol() {
        override fun toString(): String = "SdkUnknown($value)"
    }

    /**
     * values() is empty, so a lookup that scans values() for a protocol finds nothing.
     */
    public companion object {
        /**
         * Every input is kept as SdkUnknown; it never throws.
         */
        public fun fromValue(`value`: String): Protocol = SdkUnknown(`value`)

        /**
         * Empty: no value is known.
         */
        public fun values(): List<Protocol> = emptyList()
    }
}
