/*
 * Holds one responder gateway as read back: link counts, timestamps, description, endpoint
 * settings, network ids, status, tags and trust store configuration. The private constructor reads
 * the Builder once. requireNotNull guards five members, namely gatewayId, securityGroupIds,
 * status, subnetIds and vpcId, and throws IllegalArgumentException for the first one still null.
 * correctErrors fills exactly those five, so calling it before build keeps an incomplete response
 * from failing.
 */
package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl
import aws.smithy.kotlin.runtime.time.Instant

public class GetResponderGatewayResponse private constructor(builder: Builder) {
    /**
     * activeLinksCount, linksRequestedCount and totalLinksCount are separate nullable Ints. This
     * class enforces no relation between them, for example that active does not exceed total.
     */
    public val activeLinksCount: kotlin.Int? = builder.activeLinksCount
    public val createdAt: Instant? = builder.createdAt
    public val description: kotlin.String? = builder.description
    public val domainName: kotlin.String? = builder.domainName
    public val externalInboundEndpoint: kotlin.String? = builder.externalInboundEndpoint
    /**
     * gatewayId is the first guarded member in declaration order, so with all five guarded members
     * null the exception names gatewayId.
     */
    public val gatewayId: kotlin.String = requireNotNull(builder.gatewayId) { "A non-null value must be provided for gatewayId" }
    public val gatewayType: GatewayType? = builder.gatewayType
    public val linksRequestedCount: kotlin.Int? = builder.linksRequestedCount
    public val listenerConfig: ListenerConfig? = builder.listenerConfig
    public val managedEndpointConfiguration: ManagedEndpointConfiguration? = builder.managedEndpointConfiguration
    public val port: kotlin.Int? = builder.port
    public val protocol: Protocol? = builder.protocol
    /**
     * securityGroupIds and subnetIds are nullable in CreateResponderGatewayRequest but required
     * here. An empty list passes the check; only null fails.
     */
    public val securityGroupIds: List<kotlin.String> = requireNotNull(builder.securityGroupIds) { "A non-null value must be provided for securityGroupIds" }
    /**
     * status is guarded like the ids. Without correctErrors, a response lacking it fails to build.
     */
    public val status: ResponderGatewayStatus = requireNotNull(builder.status) { "A non-null value must be provided for status" }
    public val subnetIds: List<kotlin.String> = requireNotNull(builder.subnetIds) { "A non-null value must be provided for subnetIds" }
    public val tags: Map<kotlin.String, kotlin.String>? = builder.tags
    public val totalLinksCount: kotlin.Int? = builder.totalLinksCount
    public val trustStoreConfiguration: TrustStoreConfiguration? = builder.trustStoreConfiguration
    public val updatedAt: Instant? = builder.updatedAt
    /**
     * vpcId is the last guarded member, so it is reported only when every earlier guarded member
     * is set.
     */
    public val vpcId: kotlin.String = requireNotNull(builder.vpcId) { "A non-null value must be provided for vpcId" }

    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): GetResponderGatewayResponse = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var activeLinksCount: kotlin.Int? = null
        public var createdAt: Instant? = null
        public var description: kotlin.String? = null
        public var domainName: kotlin.String? = null
        public var externalInboundEndpoint: kotlin.String? = null
        public var gatewayId: kotlin.String? = null
        public var gatewayType: GatewayType? = null
        public var linksRequestedCount: kotlin.Int? = null
        public var listenerConfig: ListenerConfig? = null
        public var managedEndpointConfiguration: ManagedEndpointConfiguration? = null
        public var port: kotlin.Int? = null
        public var protocol: Protocol? = null
        public var securityGroupIds: List<kotlin.String>? = null
        public var status: ResponderGatewayStatus? = null
        public var subnetIds: List<kotlin.String>? = null
        public var tags: Map<kotlin.String, kotlin.String>? = null
        public var totalLinksCount: kotlin.Int? = null
        public var trustStoreConfiguration: TrustStoreConfiguration? = null
        public var updatedAt: Instant? = null
        public var vpcId: kotlin.String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): GetResponderGatewayResponse = GetResponderGatewayResponse(this)

        // Fills required members left unset with placeholder values
        internal fun correctErrors(): Builder {
            // Each guarded member is replaced only when it is null. Values that are already set,
            // including empty lists, are kept.
            if (gatewayId == null) gatewayId = ""
            // After recovery both id lists are non-null, so iterating them yields zero entries
            // instead of an exception.
            if (securityGroupIds == null) securityGroupIds = emptyList()
            // When status is null it becomes ResponderGatewayStatus.SdkUnknown("no value
            // provided"), which code switching on the status must handle.
            if (status == null) status = ResponderGatewayStatus.SdkUnknown("no value provided")
            if (subnetIds == null) subnetIds = emptyList()
            if (vpcId == null) vpcId = ""
            return this
        }
    }
}
