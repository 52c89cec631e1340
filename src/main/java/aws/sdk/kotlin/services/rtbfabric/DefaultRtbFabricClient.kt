/*
 * Carries out every client operation through a single HttpOperationRunner aimed at the configured
 * endpoint. For each call, the caller's request model goes into that operation's serializer, then
 * through the runner's HTTP exchange. The operation's deserializer then turns the answer into the
 * response model the method returns. The runner is the only state the client keeps, and all calls
 * on an instance share it; serializer and deserializer objects are made anew for each call. To add
 * an operation, declare it in RtbFabricClient and add an override here that passes the serializer
 * and deserializer named for that same operation.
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
import aws.sdk.kotlin.services.rtbfabric.serde.AcceptLinkOperationDeserializer
import aws.sdk.kotlin.services.rtbfabric.serde.AcceptLinkOperationSerializer
import aws.sdk.kotlin.services.rtbfabric.serde.CreateInboundExternalLinkOperationDeserializer
import aws.sdk.kotlin.services.rtbfabric.serde.CreateInboundExternalLinkOperationSerializer
import aws.sdk.kotlin.services.rtbfabric.serde.CreateOutboundExternalLinkOperationDeserializer
import aws.sdk.kotlin.services.rtbfabric.serde.CreateOutboundExternalLinkOperationSerializer
import aws.sdk.kotlin.services.rtbfabric.serde.CreateRequesterGatewayOperationDeserializer
import aws.sdk.kotlin.services.rtbfabric.serde.CreateRequesterGatewayOperationSerializer
import aws.sdk.kotlin.services.rtbfabric.serde.CreateResponderGatewayOperationDeserializer
import aws.sdk.kotlin.services.rtbfabric.serde.CreateResponderGatewayOperationSerializer
import aws.sdk.kotlin.services.rtbfabric.serde.GetCertificateAssociationOperationDeserializer
import aws.sdk.kotlin.services.rtbfabric.serde.GetCertificateAssociationOperationSerializer
import aws.sdk.kotlin.services.rtbfabric.serde.GetInboundExternalLinkOperationDeserializer
import aws.sdk.kotlin.services.rtbfabric.serde.GetInboundExternalLinkOperationSerializer
import aws.sdk.kotlin.services.rtbfabric.serde.GetLinkOperationDeserializer
import aws.sdk.kotlin.services.rtbfabric.serde.GetLinkOperationSerializer
import aws.sdk.kotlin.services.rtbfabric.serde.GetLinkRoutingRuleOperationDeserializer
import aws.sdk.kotlin.services.rtbfabric.serde.GetLinkRoutingRuleOperationSerializer
import aws.sdk.kotlin.services.rtbfabric.serde.GetOutboundExternalLinkOperationDeserializer
import aws.sdk.kotlin.services.rtbfabric.serde.GetOutboundExternalLinkOperationSerializer
import aws.sdk.kotlin.services.rtbfabric.serde.GetRequesterGatewayOperationDeserializer
import aws.sdk.kotlin.services.rtbfabric.serde.GetRequesterGatewayOperationSerializer
import aws.sdk.kotlin.services.rtbfabric.serde.GetResponderGatewayOperationDeserializer
import aws.sdk.kotlin.services.rtbfabric.serde.GetResponderGatewayOperationSerializer
import aws.sdk.kotlin.services.rtbfabric.serde.ListCertificateAssociationsOperationDeserializer
import aws.sdk.kotlin.services.rtbfabric.serde.ListCertificateAssociationsOperationSerializer
import aws.sdk.kotlin.services.rtbfabric.serde.ListLinkRoutingRulesOperationDeserializer
import aws.sdk.kotlin.services.rtbfabric.serde.ListLinkRoutingRulesOperationSerializer
import aws.sdk.kotlin.services.rtbfabric.serde.ListLinksOperationDeserializer
import aws.sdk.kotlin.services.rtbfabric.serde.ListLinksOperationSerializer
import aws.sdk.kotlin.services.rtbfabric.serde.ListRequesterGatewaysOperationDeserializer
import aws.sdk.kotlin.services.rtbfabric.serde.ListRequesterGatewaysOperationSerializer
import aws.sdk.kotlin.services.rtbfabric.serde.ListTagsForResourceOperationDeserializer
import aws.sdk.kotlin.services.rtbfabric.serde.ListTagsForResourceOperationSerializer
import aws.sdk.kotlin.services.rtbfabric.serde.RejectLinkOperationDeserializer
import aws.sdk.kotlin.services.rtbfabric.serde.RejectLinkOperationSerializer
import aws.sdk.kotlin.services.rtbfabric.serde.TagResourceOperationDeserializer
import aws.sdk.kotlin.services.rtbfabric.serde.TagResourceOperationSerializer
import aws.sdk.kotlin.services.rtbfabric.serde.UntagResourceOperationDeserializer
import aws.sdk.kotlin.services.rtbfabric.serde.UntagResourceOperationSerializer
import aws.sdk.kotlin.services.rtbfabric.serde.UpdateLinkModuleFlowOperationDeserializer
import aws.sdk.kotlin.services.rtbfabric.serde.UpdateLinkModuleFlowOperationSerializer
import aws.sdk.kotlin.services.rtbfabric.serde.UpdateResponderGatewayOperationDeserializer
import aws.sdk.kotlin.services.rtbfabric.serde.UpdateResponderGatewayOperationSerializer
import aws.smithy.kotlin.runtime.http.operation.HttpOperationRunner

/**
 * Runs each operation as its XOperationSerializer, one HTTP exchange with the endpoint, and its
 * XOperationDeserializer.
 */
internal class DefaultRtbFabricClient(override val config: RtbFabricClient.Config) : RtbFabricClient {
    /**
     * Built once, when the client is constructed, from config.endpointUrl, which Config has
     * already checked is non-null. Because config is a val, every operation of one client goes to
     * the same endpoint; reaching another endpoint takes another client.
     */
    private val runner = HttpOperationRunner(config.endpointUrl)

    override suspend fun acceptLink(input: AcceptLinkRequest): AcceptLinkResponse =
        runner.execute(input, AcceptLinkOperationSerializer(), AcceptLinkOperationDeserializer())

    /**
     * Each call constructs its own serializer and deserializer instead of reusing fields, so no
     * parsing state is carried from one request to the next.
     */
    override suspend fun createInboundExternalLink(input: CreateInboundExternalLinkRequest): CreateInboundExternalLinkResponse =
        runner.execute(input, CreateInboundExternalLinkOperationSerializer(), CreateInboundExternalLinkOperationDeserializer())

    /**
     * Every field of CreateOutboundExternalLinkRequest is nullable, and nothing here checks them
     * before the serializer runs.
     */
    override suspend fun createOutboundExternalLink(input: CreateOutboundExternalLinkRequest): CreateOutboundExternalLinkResponse =
        runner.execute(input, CreateOutboundExternalLinkOperationSerializer(), CreateOutboundExternalLinkOperationDeserializer())

    override suspend fun createRequesterGateway(input: CreateRequesterGatewayRequest): CreateRequesterGatewayResponse =
        runner.execute(input, CreateRequesterGatewayOperationSerializer(), CreateRequesterGatewayOperationDeserializer())

    /**
     * The example reads gatewayId from this response and passes it back as the key of all its
     * later gateway, link and tag calls.
     */
    override suspend fun createResponderGateway(input: CreateResponderGatewayRequest): CreateResponderGatewayResponse =
        runner.execute(input, CreateResponderGatewayOperationSerializer(), CreateResponderGatewayOperationDeserializer())

    override suspend fun getCertificateAssociation(input: GetCertificateAssociationRequest): GetCertificateAssociationResponse =
        runner.execute(input, GetCertificateAssociationOperationSerializer(), GetCertificateAssociationOperationDeserializer())

    override suspend fun getInboundExternalLink(input: GetInboundExternalLinkRequest): GetInboundExternalLinkResponse =
        runner.execute(input, GetInboundExternalLinkOperationSerializer(), GetInboundExternalLinkOperationDeserializer())

    /**
     * The example uses this to re-read a link right after accepting it, with the same gatewayId
     * and linkId pair.
     */
    override suspend fun getLink(input: GetLinkRequest): GetLinkResponse =
        runner.execute(input, GetLinkOperationSerializer(), GetLinkOperationDeserializer())

    override suspend fun getLinkRoutingRule(input: GetLinkRoutingRuleRequest): GetLinkRoutingRuleResponse =
        runner.execute(input, GetLinkRoutingRuleOperationSerializer(), GetLinkRoutingRuleOperationDeserializer())

    override suspend fun getOutboundExternalLink(input: GetOutboundExternalLinkRequest): GetOutboundExternalLinkResponse =
        runner.execute(input, GetOutboundExternalLinkOperationSerializer(), GetOutboundExternalLinkOperationDeserializer())

    override suspend fun getRequesterGateway(input: GetRequesterGatewayRequest): GetRequesterGatewayResponse =
        runner.execute(input, GetRequesterGatewayOperationSerializer(), GetRequesterGatewayOperationDeserializer())

    /**
     * Takes the same GetResponderGatewayRequest type that the example hands to
     * waitUntilResponderGatewayActive.
     */
    override suspend fun getResponderGateway(input: GetResponderGatewayRequest): GetResponderGatewayResponse =
        runner.execute(input, GetResponderGatewayOperationSerializer(), GetResponderGatewayOperationDeserializer())

    override suspend fun listCertificateAssociations(input: ListCertificateAssociationsRequest): ListCertificateAssociationsResponse =
        runner.execute(input, ListCertificateAssociationsOperationSerializer(), ListCertificateAssociationsOperationDeserializer())

    override suspend fun listLinkRoutingRules(input: ListLinkRoutingRulesRequest): ListLinkRoutingRulesResponse =
        runner.execute(input, ListLinkRoutingRulesOperationSerializer(), ListLinkRoutingRulesOperationDeserializer())

    override suspend fun listLinks(input: ListLinksRequest): ListLinksResponse =
        runner.execute(input, ListLinksOperationSerializer(), ListLinksOperationDeserializer())

    override suspend fun listRequesterGateways(input: ListRequesterGatewaysRequest): ListRequesterGatewaysResponse =
        runner.execute(input, ListRequesterGatewaysOperationSerializer(), ListRequesterGatewaysOperationDeserializer())

    /**
     * The example passes the same resourceArn string it gave to tagResource just before.
     */
    override suspend fun listTagsForResource(input: ListTagsForResourceRequest): ListTagsForResourceResponse =
        runner.execute(input, ListTagsForResourceOperationSerializer(), ListTagsForResourceOperationDeserializer())

    /**
     * Takes its own RejectLinkRequest type and goes through its own serializer and deserializer
     * pair, separate from acceptLink.
     */
    override suspend fun rejectLink(input: RejectLinkRequest): RejectLinkResponse =
        runner.execute(input, RejectLinkOperationSerializer(), RejectLinkOperationDeserializer())

    /**
     * Tags are sent as part of TagResourceRequest; in the example they are a plain map of string
     * keys to string values.
     */
    override suspend fun tagResource(input: TagResourceRequest): TagResourceResponse =
        runner.execute(input, TagResourceOperationSerializer(), TagResourceOperationDeserializer())

    override suspend fun untagResource(input: UntagResourceRequest): UntagResourceResponse =
        runner.execute(input, UntagResourceOperationSerializer(), UntagResourceOperationDeserializer())

    override suspend fun updateLinkModuleFlow(input: UpdateLinkModuleFlowRequest): UpdateLinkModuleFlowResponse =
        runner.execute(input, UpdateLinkModuleFlowOperationSerializer(), UpdateLinkModuleFlowOperationDeserializer())

    override suspend fun updateResponderGateway(input: UpdateResponderGatewayRequest): UpdateResponderGatewayResponse =
        runner.execute(input, UpdateResponderGatewayOperationSerializer(), UpdateResponderGatewayOperationDeserializer())
}
