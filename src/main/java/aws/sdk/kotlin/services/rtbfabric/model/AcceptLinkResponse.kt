/*
 * Holds the result of accepting a link as an immutable object built from a mutable Builder.
 * Construction requires flowModules, gatewayId, linkId, peerGatewayId, pendingFlowModules and
 * status to be non-null. It throws IllegalArgumentException on the first one that is null, in
 * declaration order. Running correctErrors on the builder before build() fills those six with
 * placeholders, so build() succeeds. The other members stay nullable and are copied as they are.
 */
package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl
import aws.smithy.kotlin.runtime.time.Instant

/**
 * The accepted link. Ids, status and the module lists are required; the rest may be absent.
 */
public class AcceptLinkResponse private constructor(builder: Builder) {
    public val attributes: LinkAttributes? = builder.attributes
    public val connectivityType: ConnectivityType? = builder.connectivityType
    public val createdAt: Instant? = builder.createdAt
    public val direction: LinkDirection? = builder.direction
    /**
     * The required checks run in property order. If both flowModules and gatewayId are null, the
     * message names flowModules.
     */
    public val flowModules: List<ModuleConfiguration> = requireNotNull(builder.flowModules) { "A non-null value must be provided for flowModules" }
    public val gatewayId: kotlin.String = requireNotNull(builder.gatewayId) { "A non-null value must be provided for gatewayId" }
    public val linkId: kotlin.String = requireNotNull(builder.linkId) { "A non-null value must be provided for linkId" }
    public val logSettings: LinkLogSettings? = builder.logSettings
    public val peerGatewayId: kotlin.String = requireNotNull(builder.peerGatewayId) { "A non-null value must be provided for peerGatewayId" }
    public val pendingFlowModules: List<ModuleConfiguration> = requireNotNull(builder.pendingFlowModules) { "A non-null value must be provided for pendingFlowModules" }
    /**
     * After correctErrors, a missing status reads as LinkStatus.SdkUnknown("no value provided")
     * rather than as any known status.
     */
    public val status: LinkStatus = requireNotNull(builder.status) { "A non-null value must be provided for status" }
    public val updatedAt: Instant? = builder.updatedAt

    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): AcceptLinkResponse = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var attributes: LinkAttributes? = null
        public var connectivityType: ConnectivityType? = null
        public var createdAt: Instant? = null
        public var direction: LinkDirection? = null
        public var flowModules: List<ModuleConfiguration>? = null
        public var gatewayId: kotlin.String? = null
        public var linkId: kotlin.String? = null
        public var logSettings: LinkLogSettings? = null
        public var peerGatewayId: kotlin.String? = null
        public var pendingFlowModules: List<ModuleConfiguration>? = null
        public var status: LinkStatus? = null
        public var updatedAt: Instant? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): AcceptLinkResponse = AcceptLinkResponse(this)

        // Placeholders for required members the service left out, so build() does not throw.
        internal fun correctErrors(): Builder {
            // Only members that are still null get replaced. Values already set are kept, and the
            // optional members such as createdAt and updatedAt are left null.
            if (flowModules == null) flowModules = emptyList()
            if (gatewayId == null) gatewayId = ""
            if (linkId == null) linkId = ""
            if (peerGatewayId == null) peerGatewayId = ""
            if (pendingFlowModules == null) pendingFlowModules = emptyList()
            if (status == null) status = LinkStatus.SdkUnknown("no value provided")
            return this
        }
    }
}
