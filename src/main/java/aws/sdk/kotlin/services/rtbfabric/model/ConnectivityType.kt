/*
 * Maps connectivity type strings to singleton objects and back. fromValue turns a string into its
 * object, falling back to SdkUnknown, which keeps the raw string, and value returns the string for
 * any case.
 */
package aws.sdk.kotlin.services.rtbfabric.model

public sealed class ConnectivityType {
    public abstract val value: kotlin.String

    public object Default : ConnectivityType() {
        override val value: kotlin.String =
            "DEFAULT"

        /**
         * toString gives the Kotlin name, not the wire string, so callers needing "DEFAULT" must
         * read value instead.
         */
        override fun toString(): kotlin.String = "Default"
    }

    public object ExternalInbound : ConnectivityType() {
        override val value: kotlin.String =
            "EXTERNAL_INBOUND"

        override fun toString(): kotlin.String = "ExternalInbound"
    }

    public object PublicEgress : ConnectivityType() {
        override val value: kotlin.String =
            "PUBLIC_EGRESS"

        override fun toString(): kotlin.String = "PublicEgress"
    }

    public object PublicIngress : ConnectivityType() {
        override val value: kotlin.String =
            "PUBLIC_INGRESS"

        override fun toString(): kotlin.String = "PublicIngress"
    }

    /**
     * A value not known to this version of the SDK.
     */
    public data class SdkUnknown(override val value: kotlin.String) : ConnectivityType() {
        override fun toString(): kotlin.String = "SdkUnknown($value)"
    }

    public companion object {
        /**
         * Matching is exact and case-sensitive, so "default" yields SdkUnknown("default"), not
         * Default. Two SdkUnknown results with the same string compare equal because it is a data
         * class.
         */
        public fun fromValue(value: kotlin.String): ConnectivityType = when (value) {
                "DEFAULT" -> Default
                "PUBLIC_EGRESS" -> PublicEgress
                "PUBLIC_INGRESS" -> PublicIngress
                "EXTERNAL_INBOUND" -> ExternalInbound
                else -> SdkUnknown(value)
            }
        public fun values(): List<ConnectivityType> = values

        /**
         * Holds only the four named objects, never SdkUnknown, and is built once on first access.
         */
        private val values: List<ConnectivityType> by lazy {
            listOf(
                Default,
                ExternalInbound,
                PublicEgress,
                PublicIngress,
            )
        }
    }
}
