/*
 * Carries the result of a certificate association lookup, where the ARN, gateway ID and status are
 * required and the two timestamps are optional. The private constructor reads a Builder and throws
 * IllegalArgumentException from requireNotNull when any required field is still null, so build
 * fails unless all three are set. Calling correctErrors before build fills missing required fields
 * with placeholders, which lets a partly filled builder still yield a response.
 */
package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl
import aws.smithy.kotlin.runtime.time.Instant

class GetCertificateAssociationResponse private constructor(builder: Builder) {
    // Required properties
    val acmCertificateArn: kotlin.String = requireNotNull(builder.acmCertificateArn) { "A non-null value must be provided for acmCertificateArn" }
    /**
     * Checks run in declaration order, so when both acmCertificateArn and gatewayId are missing,
     * the error names acmCertificateArn.
     */
    val gatewayId: kotlin.String = requireNotNull(builder.gatewayId) { "A non-null value must be provided for gatewayId" }
    val status: CertificateAssociationStatus = requireNotNull(builder.status) { "A non-null value must be provided for status" }

    // Optional properties
    val associatedAt: Instant? = builder.associatedAt
    val updatedAt: Instant? = builder.updatedAt

    companion object {
        operator fun invoke(block: Builder.() -> kotlin.Unit): GetCertificateAssociationResponse = Builder().apply(block).build()
    }

    override fun toString(): kotlin.String = buildString {
        append("GetCertificateAssociationResponse(")
        append("acmCertificateArn=$acmCertificateArn,")
        append("associatedAt=$associatedAt,")
        append("gatewayId=$gatewayId,")
        append("status=$status,")
        append("updatedAt=$updatedAt")
        append(")")
    }

    /**
     * Hashes the fields in alphabetical order, the same order toString and equals use. The
     * optional timestamps add 0 when null.
     */
    override fun hashCode(): kotlin.Int {
        var result = acmCertificateArn.hashCode()
        result = 31 * result + (associatedAt?.hashCode() ?: 0)
        result = 31 * result + (gatewayId.hashCode())
        result = 31 * result + (status.hashCode())
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        // Compares runtime classes rather than using is, so equality holds only between two
        // GetCertificateAssociationResponse instances.
        if (other == null || this::class != other::class) return false

        other as GetCertificateAssociationResponse

        if (acmCertificateArn != other.acmCertificateArn) return false
        if (associatedAt != other.associatedAt) return false
        if (gatewayId != other.gatewayId) return false
        if (status != other.status) return false
        if (updatedAt != other.updatedAt) return false

        return true
    }

    /**
     * Rebuilds through the builder, so setting a required field to null inside the block, such as
     * status = null, makes copy throw.
     */
    inline fun copy(block: Builder.() -> kotlin.Unit = {}): GetCertificateAssociationResponse =
        Builder(this).apply(block).build()

    @SdkDsl
    class Builder {
        var acmCertificateArn: kotlin.String? = null
        var associatedAt: Instant? = null
        var gatewayId: kotlin.String? = null
        var status: CertificateAssociationStatus? = null
        var updatedAt: Instant? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal constructor(x: GetCertificateAssociationResponse) : this() {
            this.acmCertificateArn = x.acmCertificateArn
            this.associatedAt = x.associatedAt
            this.gatewayId = x.gatewayId
            this.status = x.status
            this.updatedAt = x.updatedAt
        }

        @PublishedApi
        internal fun build(): GetCertificateAssociationResponse = GetCertificateAssociationResponse(this)

        // Replaces only null required fields. A missing ARN or gateway ID becomes an empty string,
        // a missing status becomes SdkUnknown("no value provided"), and the timestamps stay null.
        internal fun correctErrors(): Builder = apply {
            if (acmCertificateArn == null) acmCertificateArn = ""
            if (gatewayId == null) gatewayId = ""
            if (status == null) status = CertificateAssociationStatus.SdkUnknown("no value provided")
        }
    }
}
