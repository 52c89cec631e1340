/*
 * Declares the client's public surface: a read-only Config and one suspend function per operation,
 * each taking that operation's request model and returning its response model. Callers get a
 * client through the companion invoke. It runs the configuration block on a fresh Config.Builder,
 * builds an immutable Config and wraps it in DefaultRtbFabricClient. endpointUrl is the only
 * setting, and building fails with IllegalArgumentException when the block leaves it null.
 */
package aws.sdk.kotlin.services.rtbfabric

import aws.sdk.kotlin.services.rtbfabric.model.AcceptLinkRequest
import aws.sdk.kotlin.services.rtbfabric.model.AcceptLinkResponse
import aws.sdk.kotlin.services.rtbfabric.model.CreateInboundExternalLinkRequest
import aws.sdk.kotlin.services.rtbfabric.model.CreateInboundExternalLinkResponse
import aws.sdk.kotlin.services.rtbfabric.model.CreateOutboundExternalLinkRequest
import aws.sdk.kotlin.services.rtbfabric.model.CreateOutboundExternalLinkResponse
import aws.sdk.kotlin.services.rtbfabric.model.CreateRequesterGatewayRequest
import aws.sdk.kotlin.services.rtbfabric.model.CreateRequesterGatewayResponse
import aws.sdk.kotlin.services.rtbfabric.model.CreateResponderGatewayRequest
import aws.sdk.kotlin.services.rtbfabric.model.CreateResponderGatewayResponse
import aws.sdk.kotlin.services.rtbfabric.model.GetCertificateAssociationRequest
import aws.sdk.kotlin.services.rtbfabric.model.GetCertificateAssociationResponse
import aws.sdk.kotlin.services.rtbfabric.model.GetInboundExternalLinkRequest
import aws.sdk.kotlin.services.rtbfabric.model.GetInboundExternalLinkResponse
import aws.sdk.kotlin.services.rtbfabric.model.GetLinkRequest
import aws.sdk.kotlin.services.rtbfabric.model.GetLinkResponse
import aws.sdk.kotlin.services.rtbfabric.model.GetLinkRoutingRuleRequest
import aws.sdk.kotlin.services.rtbfabric.model.GetLinkRoutingRuleResponse
import aws.sdk.kotlin.services.rtbfabric.model.GetOutboundExternalLinkRequest
import aws.sdk.kotlin.services.rtbfabric.model.GetOutboundExternalLinkResponse
import aws.sdk.kotlin.services.rtbfabric.model.GetRequesterGatewayRequest
import aws.sdk.kotlin.services.rtbfabric.model.GetRequesterGatewayResponse
import aws.sdk.kotlin.services.rtbfabric.model.GetResponderGatewayRequest
import aws.sdk.kotlin.services.rtbfabric.model.GetResponderGatewayResponse
import aws.sdk.kotlin.services.rtbfabric.model.ListCertificateAssociationsRequest
import aws.sdk.kotlin.services.rtbfabric.model.ListCertificateAssociationsResponse
import aws.sdk.kotlin.services.rtbfabric.model.ListLinkRoutingRulesRequest
import aws.sdk.kotlin.services.rtbfabric.model.ListLinkRoutingRulesResponse
import aws.sdk.kotlin.services.rtbfabric.model.ListLinksRequest
import aws.sdk.kotlin.services.rtbfabric.model.ListLinksResponse
import aws.sdk.kotlin.services.rtbfabric.model.ListRequesterGatewaysRequest
import aws.sdk.kotlin.services.rtbfabric.model.ListRequesterGatewaysResponse
import aws.sdk.kotlin.services.rtbfabric.model.ListTagsForResourceRequest
import aws.sdk.kotlin.services.rtbfabric.model.ListTagsForResourceResponse
import aws.sdk.kotlin.services.rtbfabric.model.RejectLinkRequest
import aws.sdk.kotlin.services.rtbfabric.model.RejectLinkResponse
import aws.sdk.kotlin.services.rtbfabric.model.TagResourceRequest
import aws.sdk.kotlin.services.rtbfabric.model.TagResourceResponse
import aws.sdk.kotlin.services.rtbfabric.model.UntagResourceRequest
import aws.sdk.kotlin.services.rtbfabric.model.UntagResourceResponse
import aws.sdk.kotlin.services.rtbfabric.model.UpdateLinkModuleFlowRequest
import aws.sdk.kotlin.services.rtbfabric.model.UpdateLinkModuleFlowResponse
import aws.sdk.kotlin.services.rtbfabric.model.UpdateResponderGatewayRequest
import aws.sdk.kotlin.services.rtbfabric.model.UpdateResponderGatewayResponse
import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Client for the RTB fabric service: one suspend method per operation, each sending its request to
 * [Config.endpointUrl] and returning the deserialized response. A non-2xx answer is thrown as the
 * typed exception that the operation's deserializer maps.
 */
public interface RtbFabricClient {
    /**
     * Exposed so callers can read the endpoint in use. DefaultRtbFabricClient builds its runner
     * from this once, at construction.
     */
    public val config: Config

    /**
     * Suspends the caller until the answer is read and deserialized. The same holds for every
     * operation below.
     */
    public suspend fun acceptLink(input: AcceptLinkRequest): AcceptLinkResponse

    public suspend fun createInboundExternalLink(input: CreateInboundExternalLinkRequest): CreateInboundExternalLinkResponse

    public suspend fun createOutboundExternalLink(input: CreateOutboundExternalLinkRequest): CreateOutboundExternalLinkResponse

    public suspend fun createRequesterGateway(input: CreateRequesterGatewayRequest): CreateRequesterGatewayResponse

    /**
     * The example's first call; the gatewayId in its response identifies the gateway in later
     * calls.
     */
    public suspend fun createResponderGateway(input: CreateResponderGatewayRequest): CreateResponderGatewayResponse

    public suspend fun getCertificateAssociation(input: GetCertificateAssociationRequest): GetCertificateAssociationResponse

    public suspend fun getInboundExternalLink(input: GetInboundExternalLinkRequest): GetInboundExternalLinkResponse

    public suspend fun getLink(input: GetLinkRequest): GetLinkResponse

    public suspend fun getLinkRoutingRule(input: GetLinkRoutingRuleRequest): GetLinkRoutingRuleResponse

    public suspend fun getOutboundExternalLink(input: GetOutboundExternalLinkRequest): GetOutboundExternalLinkResponse

    public suspend fun getRequesterGateway(input: GetRequesterGatewayRequest): GetRequesterGatewayResponse

    public suspend fun getResponderGateway(input: GetResponderGatewayRequest): GetResponderGatewayResponse

    public suspend fun listCertificateAssociations(input: ListCertificateAssociationsRequest): ListCertificateAssociationsResponse

    public suspend fun listLinkRoutingRules(input: ListLinkRoutingRulesRequest): ListLinkRoutingRulesResponse

    public suspend fun listLinks(input: ListLinksRequest): ListLinksResponse

    public suspend fun listRequesterGateways(input: ListRequesterGatewaysRequest): ListRequesterGatewaysResponse

    /**
     * Like tagResource and untagResource, this is keyed by a resource ARN rather than a gateway
     * id.
     */
    public suspend fun listTagsForResource(input: ListTagsForResourceRequest): ListTagsForResourceResponse

    public suspend fun rejectLink(input: RejectLinkRequest): RejectLinkResponse

    public suspend fun tagResource(input: TagResourceRequest): TagResourceResponse

    public suspend fun untagResource(input: UntagResourceRequest): UntagResourceResponse

    public suspend fun updateLinkModuleFlow(input: UpdateLinkModuleFlowRequest): UpdateLinkModuleFlowResponse

    public suspend fun updateResponderGateway(input: UpdateResponderGatewayRequest): UpdateResponderGatewayResponse

    /**
     * The constructor is private and Builder.build is internal, so outside this module a Config
     * can only come from the companion invoke.
     */
    public class Config private constructor(builder: Builder) {
        /**
         * Where the service is, e.g. http://127.0.0.1:8080.
         */
        public val endpointUrl: String = requireNotNull(builder.endpointUrl) { "A non-null value must be provided for endpointUrl" }

        @SdkDsl
        public class Builder {
            /**
             * If this stays null, build() throws with the message "A non-null value must be
             * provided for endpointUrl". Any non-null string passes, because no format check is
             * made here.
             */
            public var endpointUrl: String? = null

            /**
             * Internal, so code outside the module reaches it only through the companion invoke.
             */
            internal fun build(): Config = Config(this)
        }
    }

    /**
     * Lets callers write RtbFabricClient { endpointUrl = ... } like a constructor call. Each call
     * creates a new Config, a new client and so a new runner.
     */
    public companion object {
        /**
         * Creates the default client from the configuration set in [block].
         */
        public operator fun invoke(block: Config.Builder.() -> Unit): RtbFabricClient = DefaultRtbFabricClient(Config.Builder().apply(block).build())
    }
}
