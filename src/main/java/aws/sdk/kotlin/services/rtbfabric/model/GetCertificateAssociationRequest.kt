/*
 * Holds the two optional inputs for looking up a certificate association: an ACM certificate ARN
 * and a gateway ID. Instances come only from the Builder. invoke applies a DSL block to a fresh
 * Builder and builds it, while copy seeds a Builder from an existing request so the block changes
 * only the fields it sets. Both fields may stay null because nothing is checked at build time.
 */
package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl

class GetCertificateAssociationRequest private constructor(builder: Builder) {
    val acmCertificateArn: kotlin.String? = builder.acmCertificateArn
    val gatewayId: kotlin.String? = builder.gatewayId

    companion object {
        operator fun invoke(block: Builder.() -> kotlin.Unit): GetCertificateAssociationRequest = Builder().apply(block).build()
    }

    override fun toString(): kotlin.String = buildString {
        append("GetCertificateAssociationRequest(")
        append("acmCertificateArn=$acmCertificateArn,")
        append("gatewayId=$gatewayId")
        append(")")
    }

    /**
     * Combines the field hashes as 31*h(arn)+h(gatewayId), with null counting as 0, which matches
     * the field-by-field equals.
     */
    override fun hashCode(): kotlin.Int {
        var result = acmCertificateArn?.hashCode() ?: 0
        result = 31 * result + (gatewayId?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as GetCertificateAssociationRequest

        if (acmCertificateArn != other.acmCertificateArn) return false
        if (gatewayId != other.gatewayId) return false

        return true
    }

    inline fun copy(block: Builder.() -> kotlin.Unit = {}): GetCertificateAssociationRequest =
        Builder(this).apply(block).build()

    @SdkDsl
    class Builder {
        var acmCertificateArn: kotlin.String? = null
        var gatewayId: kotlin.String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal constructor(x: GetCertificateAssociationRequest) : this() {
            this.acmCertificateArn = x.acmCertificateArn
            this.gatewayId = x.gatewayId
        }

        @PublishedApi
        internal fun build(): GetCertificateAssociationRequest = GetCertificateAssociationRequest(this)

        // Leaves the builder unchanged, since no field here is required.
        internal fun correctErrors(): Builder = apply {
        }
    }
}
