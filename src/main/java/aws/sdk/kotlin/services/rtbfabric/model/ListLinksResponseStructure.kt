package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * A link as a list of links shows it.
 */
public class ListLinksResponseStructure private constructor(builder: Builder) {
    /**
     * The attributes of the link.
     */
    public val attributes: LinkAttributes? = builder.attributes

    /**
     * The connectivity type of the link.
     */
    public val connectivityType: ConnectivityType? = builder.connectivityType

    /**
     * When the link was created.
     */
    public val createdAt: aws.smithy.kotlin.runtime.time.Instant? = builder.createdAt

    /**
     * The direction of the link.
     */
    public val direction: LinkDirection? = builder.direction

    /**
     * The modules traffic flows through.
     */
    public val flowModules: List<ModuleConfiguration> = requireNotNull(builder.flowModules) { "A non-null value must be provided for flowModules" }

    /**
     * The ID of the gateway.
     */
    public val gatewayId: kotlin.String = requireNotNull(builder.gatewayId) { "A non-null value must be provided for gatewayId" }

    /**
     * The ID of the link.
     */
    public val linkId: kotlin.String = requireNotNull(builder.linkId) { "A non-null value must be provided for linkId" }

    /**
     * The log settings of the link.
     */
    public val logSettings: LinkLogSettings? = builder.logSettings

    /**
     * The ID of the gateway at the other end.
     */
    public val peerGatewayId: kotlin.String = requireNotNull(builder.peerGatewayId) { "A non-null value must be provided for peerGatewayId" }

    /**
     * The modules waiting to take effect.
     */
    public val pendingFlowModules: List<ModuleConfiguration> = requireNotNull(builder.pendingFlowModules) { "A non-null value must be provided for pendingFlowModules" }

    /**
     * The public endpoint of the link.
     */
    public val publicEndpoint: kotlin.String? = builder.publicEndpoint

    /**
     * The status of the link.
     */
    public val status: LinkStatus = requireNotNull(builder.status) { "A non-null value must be provided for status" }

    /**
     * The tags of the link.
     */
    public val tags: Map<kotlin.String, kotlin.String>? = builder.tags

    /**
     * When the link was last updated.
     */
    public val updatedAt: aws.smithy.kotlin.runtime.time.Instant? = builder.updatedAt

    /**
     * build() throws IllegalArgumentException unless flowModules, gatewayId, linkId,
     * peerGatewayId, pendingFlowModules and status are all set. The other members may stay null.
     */
    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): ListLinksResponseStructure = Builder().apply(block).build()
    }

    /**
     * The requireNotNull checks run in declaration order. When several required members are
     * missing, the message names flowModules first.
     */
    @SdkDsl
    public class Builder {
        /**
         * The attributes of the link.
         */
        public var attributes: LinkAttributes? = null

        /**
         * The connectivity type of the link.
         */
        public var connectivityType: ConnectivityType? = null

        /**
         * When the link was created.
         */
        public var createdAt: aws.smithy.kotlin.runtime.time.Instant? = null

        /**
         * The direction of the link.
         */
        public var direction: LinkDirection? = null

        /**
         * The modules traffic flows through.
         */
        public var flowModules: List<ModuleConfiguration>? = null

        /**
         * The ID of the gateway.
         */
        public var gatewayId: kotlin.String? = null

        /**
         * The ID of the link.
         */
        public var linkId: kotlin.String? = null

        /**
         * The log settings of the link.
         */
        public var logSettings: LinkLogSettings? = null

        /**
         * The ID of the gateway at the other end.
         */
        public var peerGatewayId: kotlin.String? = null

        /**
         * The modules waiting to take effect.
         */
        public var pendingFlowModules: List<ModuleConfiguration>? = null

        /**
         * The public endpoint of the link.
         */
        public var publicEndpoint: kotlin.String? = null

        /**
         * The status of the link.
         */
        public var status: LinkStatus? = null

        /**
         * The tags of the link.
         */
        public var tags: Map<kotlin.String, kotlin.String>? = null

        /**
         * When the link was last updated.
         */
        public var updatedAt: aws.smithy.kotlin.runtime.time.Instant? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): ListLinksResponseStructure = ListLinksResponseStructure(this)

        // Fills required members left unset with placeholder values
        internal fun correctErrors(): Builder {
            // These are empty lists, not null, so callers can iterate flowModules and
            // pendingFlowModules without a null check.
            if (flowModules == null) flowModules = emptyList()
            // Empty strings pass the non-null check but hold no ID. After correctErrors(), an
            // empty gatewayId, linkId or peerGatewayId may mean the member was never set.
            if (gatewayId == null) gatewayId = ""
            if (linkId == null) linkId = ""
            if (peerGatewayId == null) peerGatewayId = ""
            if (pendingFlowModules == null) pendingFlowModules = emptyList()
            // A missing status becomes SdkUnknown holding fixed text, so status.value reads "no
            // value provided" rather than a status that was read.
            if (status == null) status = LinkStatus.SdkUnknown("no value provided")
            // Only nulls are replaced and members already set are left alone, so calling this
            // twice has the same effect as calling it once.
            return this
        }
    }
}
