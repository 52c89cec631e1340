/*
 * Holds the result of creating an inbound external link: a gateway id, a link id and a status, all
 * required. Built from a mutable Builder, it throws IllegalArgumentException on the first null of
 * the three, in declaration order. Running correctErrors before build() fills any missing one with
 * a placeholder so build succeeds.
 */
package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * The created inbound external link and its status.
 */
public class CreateInboundExternalLinkResponse private constructor(builder: Builder) {
    public val gatewayId: kotlin.String = requireNotNull(builder.gatewayId) { "A non-null value must be provided for gatewayId" }
    public val linkId: kotlin.String = requireNotNull(builder.linkId) { "A non-null value must be provided for linkId" }
    public val status: LinkStatus = requireNotNull(builder.status) { "A non-null value must be provided for status" }

    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): CreateInboundExternalLinkResponse = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var gatewayId: kotlin.String? = null
        public var linkId: kotlin.String? = null
        public var status: LinkStatus? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): CreateInboundExternalLinkResponse = CreateInboundExternalLinkResponse(this)

        // Placeholders for required members the service left out, so build() does not throw.
        internal fun correctErrors(): Builder {
            if (gatewayId == null) gatewayId = ""
            if (linkId == null) linkId = ""
            // Only a null status is replaced; a status already set, known or unknown, is kept.
            if (status == null) status = LinkStatus.SdkUnknown("no value provided")
            return this
        }
    }
}
