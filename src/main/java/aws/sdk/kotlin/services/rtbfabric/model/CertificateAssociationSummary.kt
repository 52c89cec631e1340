/*
 * Holds one certificate association record: a required ACM certificate ARN and status, plus
 * optional association and update timestamps. Instances come only from the nested Builder, which
 * is reached through the companion invoke DSL or through copy. build() passes the Builder to the
 * private constructor, which throws IllegalArgumentException if either required field is still
 * null. correctErrors fills those two fields beforehand so internal code can build without that
 * failure. Equality and hashing use all four properties.
 */
package aws.sdk.kotlin.services.rtbfabric.model

public class CertificateAssociationSummary private constructor(builder: Builder) {
    public val acmCertificateArn: kotlin.String = requireNotNull(builder.acmCertificateArn) { "A non-null value must be provided for acmCertificateArn" }

    public val associatedAt: aws.smithy.kotlin.runtime.time.Instant? = builder.associatedAt

    /**
     * Status must be set; an SdkUnknown value passes this check like any named status.
     */
    public val status: aws.sdk.kotlin.services.rtbfabric.model.CertificateAssociationStatus = requireNotNull(builder.status) { "A non-null value must be provided for status" }

    public val updatedAt: aws.smithy.kotlin.runtime.time.Instant? = builder.updatedAt

    public companion object {
        public inline operator fun invoke(block: aws.sdk.kotlin.services.rtbfabric.model.CertificateAssociationSummary.Builder.() -> kotlin.Unit): aws.sdk.kotlin.services.rtbfabric.model.CertificateAssociationSummary = aws.sdk.kotlin.services.rtbfabric.model.CertificateAssociationSummary.Builder().apply(block).build()
    }

    override fun toString(): kotlin.String = buildString {
        append("CertificateAssociationSummary(")
        append("acmCertificateArn=$acmCertificateArn,")
        append("associatedAt=$associatedAt,")
        append("status=$status,")
        append("updatedAt=$updatedAt")
        append(")")
    }

    override fun hashCode(): kotlin.Int {
        var result = acmCertificateArn.hashCode()
        // Null timestamps add 0: with only the ARN hash a and status hash s set, the result is
        // 31*(31*(31*a+0)+s)+0 = 961*a+31*s, wrapping on overflow.
        result = 31 * result + (associatedAt?.hashCode() ?: 0)
        result = 31 * result + status.hashCode()
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        // A matching runtime class is required, so the cast below cannot fail.
        if (other == null || this::class != other::class) return false

        other as CertificateAssociationSummary

        if (acmCertificateArn != other.acmCertificateArn) return false
        if (associatedAt != other.associatedAt) return false
        if (status != other.status) return false
        if (updatedAt != other.updatedAt) return false

        return true
    }

    public inline fun copy(block: aws.sdk.kotlin.services.rtbfabric.model.CertificateAssociationSummary.Builder.() -> kotlin.Unit = {}): aws.sdk.kotlin.services.rtbfabric.model.CertificateAssociationSummary {
        // Starts from this instance's four values; fields the block leaves alone keep them.
        val builder = Builder(this)
        block(builder)
        return builder.build()
    }

    @aws.smithy.kotlin.runtime.SdkDsl
    public class Builder {
        public var acmCertificateArn: kotlin.String? = null

        public var associatedAt: aws.smithy.kotlin.runtime.time.Instant? = null

        public var status: aws.sdk.kotlin.services.rtbfabric.model.CertificateAssociationStatus? = null

        public var updatedAt: aws.smithy.kotlin.runtime.time.Instant? = null

        @PublishedApi
        internal constructor()
        @PublishedApi
        internal constructor(x: aws.sdk.kotlin.services.rtbfabric.model.CertificateAssociationSummary) : this() {
            this.acmCertificateArn = x.acmCertificateArn
            this.associatedAt = x.associatedAt
            this.status = x.status
            this.updatedAt = x.updatedAt
        }

        @PublishedApi
        internal fun build(): aws.sdk.kotlin.services.rtbfabric.model.CertificateAssociationSummary = CertificateAssociationSummary(this)

        // Fills required members left unset with placeholder values
        internal fun correctErrors(): Builder {
            if (acmCertificateArn == null) acmCertificateArn = ""
            // The placeholder is an SdkUnknown, so it equals none of the named statuses and is not
            // in CertificateAssociationStatus.values().
            if (status == null) status = CertificateAssociationStatus.SdkUnknown("no value provided")
            return this
        }
    }
}
