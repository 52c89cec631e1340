/*
 * Holds one page of certificate association summaries plus an optional token for the following
 * page. certificateAssociations is required: build throws when the builder's list is still null,
 * while nextToken may stay null. correctErrors, run on a Builder before build, replaces a missing
 * list with an empty one so a response can still be built. Equality, hashing and toString cover
 * both fields, and copy works through a Builder seeded from current values.
 */
package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl

import kotlin.PublishedApi

public class ListCertificateAssociationsResponse private constructor(builder: Builder) {
    /**
     * requireNotNull throws IllegalArgumentException with this message only for null; an empty
     * list passes.
     */
    public val certificateAssociations: List<CertificateAssociationSummary> = requireNotNull(builder.certificateAssociations) { "A non-null value must be provided for certificateAssociations" }
    public val nextToken: kotlin.String? = builder.nextToken
    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): ListCertificateAssociationsResponse = Builder().apply(block).build()
    }

    override fun toString(): kotlin.String = buildString {
        append("ListCertificateAssociationsResponse(")
        append("certificateAssociations=$certificateAssociations,")
        append("nextToken=$nextToken")
        append(")")
    }

    override fun hashCode(): kotlin.Int {
        // The list's hash depends on its elements and their order, so two pages with the same
        // summaries in a different order usually hash differently.
        var result = certificateAssociations.hashCode()
        result = 31 * result + (nextToken?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as ListCertificateAssociationsResponse

        // List equality compares elements pairwise in order.
        if (certificateAssociations != other.certificateAssociations) return false
        if (nextToken != other.nextToken) return false

        return true
    }

    public fun copy(block: Builder.() -> Unit = {}): ListCertificateAssociationsResponse = Builder(this).apply(block).build()

    @SdkDsl
    public class Builder {
        // Nullable here so a missing list can be detected, by build's check or by correctErrors.
        public var certificateAssociations: List<CertificateAssociationSummary>? = null

        public var nextToken: kotlin.String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal constructor(x: ListCertificateAssociationsResponse) : this() {
            this.certificateAssociations = x.certificateAssociations
            this.nextToken = x.nextToken
        }

        @PublishedApi
        internal fun build(): ListCertificateAssociationsResponse = ListCertificateAssociationsResponse(this)

        // Fills a missing required list with an empty one so build() succeeds.
        internal fun correctErrors(): Builder {
            // A non-null list, even an empty one, is kept as is; returning this allows chaining,
            // as in correctErrors().build().
            if (certificateAssociations == null) certificateAssociations = emptyList()
            return this
        }
    }
}
