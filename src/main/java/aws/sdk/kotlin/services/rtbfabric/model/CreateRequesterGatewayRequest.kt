/*
 * Holds the input for creating a requester gateway as an immutable object. The companion invoke
 * makes a Builder, runs the caller's block on it and calls build. The private constructor then
 * reads each Builder field once. Changing the Builder later does not reassign the built
 * properties.
 */
package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * clientToken may stay null: the serializer then sends a generated idempotency token.
 */
public class CreateRequesterGatewayRequest private constructor(builder: Builder) {
    public val clientToken: kotlin.String? = builder.clientToken
    public val description: kotlin.String? = builder.description
    public val securityGroupIds: List<kotlin.String>? = builder.securityGroupIds
    public val subnetIds: List<kotlin.String>? = builder.subnetIds
    public val tags: Map<kotlin.String, kotlin.String>? = builder.tags
    public val vpcId: kotlin.String? = builder.vpcId

    public companion object {
        /**
         * No member is checked, so build never throws here. A call such as
         * CreateRequesterGatewayRequest { vpcId = "v1" } leaves subnetIds, tags and the other
         * members null.
         */
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): CreateRequesterGatewayRequest = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var clientToken: kotlin.String? = null
        public var description: kotlin.String? = null
        public var securityGroupIds: List<kotlin.String>? = null
        public var subnetIds: List<kotlin.String>? = null
        public var tags: Map<kotlin.String, kotlin.String>? = null
        public var vpcId: kotlin.String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): CreateRequesterGatewayRequest = CreateRequesterGatewayRequest(this)
    }
}
