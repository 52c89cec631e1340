/*
 * Carries the result of a requester-gateway lookup, where six of the twelve fields are required,
 * both lists among them. Construction always goes through Builder. invoke starts from an empty
 * builder, and copy starts from one seeded with every field of an existing instance. build then
 * passes the builder to the private constructor, which reads each field once and throws
 * IllegalArgumentException if any required field is still null. correctErrors fills those six
 * required fields with defaults first, so that build can succeed on partial data. equals, hashCode
 * and toString cover all twelve fields in declaration order.
 */
package aws.sdk.kotlin.services.rtbfabric.model

public class GetRequesterGatewayResponse private constructor(builder: Builder) {
        public val activeLinksCount: kotlin.Int? = builder.activeLinksCount
        public val createdAt: aws.smithy.kotlin.runtime.time.Instant? = builder.createdAt
        public val description: kotlin.String? = builder.description
        /**
         * If the builder left domainName null, requireNotNull throws IllegalArgumentException with
         * this message. The same check guards gatewayId, securityGroupIds, status, subnetIds and
         * vpcId, so a half-filled Builder cannot yield an instance.
         */
        public val domainName: kotlin.String = requireNotNull(builder.domainName) { "A non-null value must be provided for domainName" }
        public val gatewayId: kotlin.String = requireNotNull(builder.gatewayId) { "A non-null value must be provided for gatewayId" }
        public val securityGroupIds: List<kotlin.String> = requireNotNull(builder.securityGroupIds) { "A non-null value must be provided for securityGroupIds" }
        public val status: aws.sdk.kotlin.services.rtbfabric.model.RequesterGatewayStatus = requireNotNull(builder.status) { "A non-null value must be provided for status" }
        public val subnetIds: List<kotlin.String> = requireNotNull(builder.subnetIds) { "A non-null value must be provided for subnetIds" }
        public val tags: Map<String, kotlin.String>? = builder.tags
        public val totalLinksCount: kotlin.Int? = builder.totalLinksCount
        public val updatedAt: aws.smithy.kotlin.runtime.time.Instant? = builder.updatedAt
        public val vpcId: kotlin.String = requireNotNull(builder.vpcId) { "A non-null value must be provided for vpcId" }

    public companion object {
        public operator fun invoke(block: Builder.() -> kotlin.Unit): GetRequesterGatewayResponse = Builder().apply(block).build()
    }

    override fun toString(): String = buildString {
        append("GetRequesterGatewayResponse(")
        append("activeLinksCount=$activeLinksCount,")
        append("createdAt=$createdAt,")
        append("description=$description,")
        append("domainName=$domainName,")
        append("gatewayId=$gatewayId,")
        append("securityGroupIds=$securityGroupIds,")
        append("status=$status,")
        append("subnetIds=$subnetIds,")
        append("tags=$tags,")
        append("totalLinksCount=$totalLinksCount,")
        append("updatedAt=$updatedAt,")
        append("vpcId=$vpcId")
        append(")")
    }

    override fun hashCode(): Int {
        // The nullable Int fields add their own value rather than a hash, with null counted as 0.
        // For example, activeLinksCount = 2 starts result at 2, and the next step gives 31 * 2 +
        // createdAt's hash, that is 62 plus that hash.
        var result = activeLinksCount ?: 0
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (domainName.hashCode())
        result = 31 * result + (gatewayId.hashCode())
        result = 31 * result + (securityGroupIds.hashCode())
        result = 31 * result + (status.hashCode())
        result = 31 * result + (subnetIds.hashCode())
        result = 31 * result + (tags?.hashCode() ?: 0)
        result = 31 * result + (totalLinksCount ?: 0)
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        result = 31 * result + (vpcId.hashCode())
        return result
    }

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        // The runtime classes must match exactly. Each field is then compared with ==, so the
        // lists and the map are compared by content, not by identity.
        if (other == null || this::class != other::class) return false

        other as GetRequesterGatewayResponse

        if (activeLinksCount != other.activeLinksCount) return false
        if (createdAt != other.createdAt) return false
        if (description != other.description) return false
        if (domainName != other.domainName) return false
        if (gatewayId != other.gatewayId) return false
        if (securityGroupIds != other.securityGroupIds) return false
        if (status != other.status) return false
        if (subnetIds != other.subnetIds) return false
        if (tags != other.tags) return false
        if (totalLinksCount != other.totalLinksCount) return false
        if (updatedAt != other.updatedAt) return false
        if (vpcId != other.vpcId) return false

        return true
    }

    /**
     * The seeded Builder already holds every required value. build therefore succeeds unless the
     * block sets one of those fields back to null.
     */
    public inline fun copy(block: Builder.() -> kotlin.Unit = {}): GetRequesterGatewayResponse = Builder(this).apply(block).build()

    @aws.smithy.kotlin.runtime.SdkDsl
    public class Builder {
                public var activeLinksCount: kotlin.Int? = null
                public var createdAt: aws.smithy.kotlin.runtime.time.Instant? = null
                public var description: kotlin.String? = null
                public var domainName: kotlin.String? = null
                public var gatewayId: kotlin.String? = null
                public var securityGroupIds: List<kotlin.String>? = null
                public var status: aws.sdk.kotlin.services.rtbfabric.model.RequesterGatewayStatus? = null
                public var subnetIds: List<kotlin.String>? = null
                public var tags: Map<String, kotlin.String>? = null
                public var totalLinksCount: kotlin.Int? = null
                public var updatedAt: aws.smithy.kotlin.runtime.time.Instant? = null
                public var vpcId: kotlin.String? = null

        @PublishedApi
        internal constructor()
        @PublishedApi
        internal constructor(x: GetRequesterGatewayResponse) : this() {
            this.activeLinksCount = x.activeLinksCount
            this.createdAt = x.createdAt
            this.description = x.description
            this.domainName = x.domainName
            this.gatewayId = x.gatewayId
            this.securityGroupIds = x.securityGroupIds
            this.status = x.status
            this.subnetIds = x.subnetIds
            this.tags = x.tags
            this.totalLinksCount = x.totalLinksCount
            this.updatedAt = x.updatedAt
            this.vpcId = x.vpcId
        }

        @PublishedApi
        internal fun build(): GetRequesterGatewayResponse = GetRequesterGatewayResponse(this)

        // Each required field that is still null gets a default: an empty string, an empty list,
        // or an SdkUnknown status. The constructor's requireNotNull checks then pass. Fields that
        // are already set, and all optional fields, are left untouched.
        internal fun correctErrors(): Builder {
            if (domainName == null) domainName = ""
            if (gatewayId == null) gatewayId = ""
            if (securityGroupIds == null) securityGroupIds = emptyList()
            // RequesterGatewayStatus has no empty value, so an SdkUnknown carrying the text "no
            // value provided" fills the required status field instead.
            if (status == null) status = aws.sdk.kotlin.services.rtbfabric.model.RequesterGatewayStatus.SdkUnknown("no value provided")
            if (subnetIds == null) subnetIds = emptyList()
            if (vpcId == null) vpcId = ""
            return this
        }
    }
}
