/*
 * Holds the immutable input for listing certificate associations by gateway, with all three fields
 * optional and unset ones left null. Instances come only from the nested Builder, through the
 * invoke DSL or copy, which seeds a Builder from current values, applies the block and builds a
 * new object. maxResults and nextToken carry paging input, and equality and hashing cover all
 * three fields.
 */
package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl

import kotlin.PublishedApi

/**
 * The private constructor leaves Builder.build as the only way in, and each field reads the
 * builder once, so later builder changes never reach a built request.
 */
public class ListCertificateAssociationsRequest private constructor(builder: Builder) {
    public val gatewayId: kotlin.String? = builder.gatewayId
    public val maxResults: kotlin.Int? = builder.maxResults
    public val nextToken: kotlin.String? = builder.nextToken
    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): ListCertificateAssociationsRequest = Builder().apply(block).build()
    }

    override fun toString(): kotlin.String = buildString {
        append("ListCertificateAssociationsRequest(")
        append("gatewayId=$gatewayId,")
        append("maxResults=$maxResults,")
        append("nextToken=$nextToken")
        append(")")
    }

    /**
     * Null fields add 0 and maxResults adds its own int value: with gatewayId null, maxResults 10
     * and nextToken null, result goes 0, then 31*0+10=10, then 31*10+0=310.
     */
    override fun hashCode(): kotlin.Int {
        var result = gatewayId?.hashCode() ?: 0
        result = 31 * result + (maxResults ?: 0)
        result = 31 * result + (nextToken?.hashCode() ?: 0)
        return result
    }

    /**
     * The field-by-field comparison matches the fields hashCode uses, so equal requests always
     * hash alike.
     */
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as ListCertificateAssociationsRequest

        if (gatewayId != other.gatewayId) return false
        if (maxResults != other.maxResults) return false
        if (nextToken != other.nextToken) return false

        return true
    }

    /**
     * With the default empty block it returns a separate instance equal to this one.
     */
    public fun copy(block: Builder.() -> Unit = {}): ListCertificateAssociationsRequest = Builder(this).apply(block).build()

    @SdkDsl
    public class Builder {
        public var gatewayId: kotlin.String? = null

        public var maxResults: kotlin.Int? = null

        public var nextToken: kotlin.String? = null

        @PublishedApi
        internal constructor()

        // Used by copy to start a Builder from an existing request's values.
        @PublishedApi
        internal constructor(x: ListCertificateAssociationsRequest) : this() {
            this.gatewayId = x.gatewayId
            this.maxResults = x.maxResults
            this.nextToken = x.nextToken
        }

        @PublishedApi
        internal fun build(): ListCertificateAssociationsRequest = ListCertificateAssociationsRequest(this)

        // No required fields need defaults here.
        internal fun correctErrors(): Builder {
            return this
        }
    }
}
