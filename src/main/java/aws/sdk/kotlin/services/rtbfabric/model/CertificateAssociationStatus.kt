/*
 * Maps the service's status strings to a closed set of singleton objects, with SdkUnknown carrying
 * any string the mapping does not recognise, so an unexpected value does not fail parsing.
 * fromValue is the entry point from a raw string; value gives back the wire string, while toString
 * gives the Kotlin-style name, for example "PENDING_ASSOCIATION" versus "PendingAssociation".
 */
package aws.sdk.kotlin.services.rtbfabric.model

public sealed class CertificateAssociationStatus {
    public abstract val value: kotlin.String

    public object Associated : aws.sdk.kotlin.services.rtbfabric.model.CertificateAssociationStatus() {
        override val value: kotlin.String = "ASSOCIATED"

        override fun toString(): kotlin.String = "Associated"
    }

    public object Disassociated : aws.sdk.kotlin.services.rtbfabric.model.CertificateAssociationStatus() {
        override val value: kotlin.String = "DISASSOCIATED"

        override fun toString(): kotlin.String = "Disassociated"
    }

    public object Failed : aws.sdk.kotlin.services.rtbfabric.model.CertificateAssociationStatus() {
        override val value: kotlin.String = "FAILED"

        override fun toString(): kotlin.String = "Failed"
    }

    public object PendingAssociation : aws.sdk.kotlin.services.rtbfabric.model.CertificateAssociationStatus() {
        override val value: kotlin.String = "PENDING_ASSOCIATION"

        override fun toString(): kotlin.String = "PendingAssociation"
    }

    public object PendingDisassociation : aws.sdk.kotlin.services.rtbfabric.model.CertificateAssociationStatus() {
        override val value: kotlin.String = "PENDING_DISASSOCIATION"

        override fun toString(): kotlin.String = "PendingDisassociation"
    }

    /**
     * As a data class, two SdkUnknown instances holding the same raw string are equal;
     * fromValue("associated") lands here because matching is case-sensitive.
     */
    public data class SdkUnknown(override val value: kotlin.String) : aws.sdk.kotlin.services.rtbfabric.model.CertificateAssociationStatus() {
        override fun toString(): kotlin.String = "SdkUnknown($value)"
    }

    public companion object {
        public fun fromValue(value: kotlin.String): aws.sdk.kotlin.services.rtbfabric.model.CertificateAssociationStatus = when (value) {
    "ASSOCIATED" -> Associated
    "PENDING_ASSOCIATION" -> PendingAssociation
    "PENDING_DISASSOCIATION" -> PendingDisassociation
    "DISASSOCIATED" -> Disassociated
    "FAILED" -> Failed
    else -> SdkUnknown(value)
}

        /**
         * Lists only the five named objects; SdkUnknown values never appear here.
         */
        public fun values(): kotlin.collections.List<aws.sdk.kotlin.services.rtbfabric.model.CertificateAssociationStatus> = values

        /**
         * Built on the first call to values() and reused after that.
         */
        private val values: kotlin.collections.List<aws.sdk.kotlin.services.rtbfabric.model.CertificateAssociationStatus> by lazy {
            listOf(
    Associated,
    Disassociated,
    Failed,
    PendingAssociation,
    PendingDisassociation
)
        }
    }
}
