package aws.sdk.kotlin.services.rtbfabric.model

/**
 * The status of a responder gateway. Gateways report ERROR rather than FAILED.
 */
public sealed class ResponderGatewayStatus {
    /**
     * The exact wire string. fromValue maps it back to this same object.
     */
    public abstract val value: String

    public object Active : ResponderGatewayStatus() {
        override val value: String
            get() = "ACTIVE"

        /**
         * This gives the Kotlin name. Send value on the wire, not toString().
         */
        override fun toString(): String = "Active"
    }

    public object Deleted : ResponderGatewayStatus() {
        override val value: String
            get() = "DELETED"

        override fun toString(): String = "Deleted"
    }

    public object Error : ResponderGatewayStatus() {
        override val value: String
            get() = "ERROR"

        override fun toString(): String = "Error"
    }

    /**
     * Keeps a value string this version does not know, so it can still be held and sent back
     * unchanged.
     */
    public data class SdkUnknown(override val value: String) : ResponderGatewayStatus() {
        /**
         * As a data class, two SdkUnknown holding the same string are equal.
         */
        override fun toString(): String = "SdkUnknown($value)"
    }

    public companion object {
        /**
         * Lists only the known values and never SdkUnknown.
         */
        private val valuesDelegate: Lazy<List<ResponderGatewayStatus>> = lazy {
            listOf(
                Active,
                Deleted,
                Error,
            )
        }

        /**
         * Matching is exact and case-sensitive; unknown input never throws.
         */
        public fun fromValue(`value`: String): ResponderGatewayStatus = when (value) {
            "ACTIVE" -> Active
            "DELETED" -> Deleted
            "ERROR" -> Error
            else -> SdkUnknown(`value`)
        }

        /**
         * Returns the same lazily built list on every call. It never contains SdkUnknown.
         */
        public fun values(): List<ResponderGatewayStatus> = valuesDelegate.value
    }
}
