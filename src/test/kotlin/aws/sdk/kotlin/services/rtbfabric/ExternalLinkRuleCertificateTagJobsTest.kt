/*
 * Reads back through RtbFabricClient what was created for external links, routing rules,
 * certificate associations and tags, all against one RtbFabricStandIn started once for the class.
 * Inbound and outbound external links and tags are written through the client. Routing rules and
 * certificate associations are set up by calling the service object directly, and only their reads
 * and lists go through the client. Each test makes its own gateway with responderGateway or
 * createRequesterGateway, so a list under that gateway holds only that test's rules or
 * associations.
 */
package aws.sdk.kotlin.services.rtbfabric

import aws.sdk.kotlin.services.rtbfabric.model.CertificateAssociationStatus
import aws.sdk.kotlin.services.rtbfabric.model.ConnectivityType
import aws.sdk.kotlin.services.rtbfabric.model.CreateInboundExternalLinkRequest
import aws.sdk.kotlin.services.rtbfabric.model.CreateOutboundExternalLinkRequest
import aws.sdk.kotlin.services.rtbfabric.model.CreateRequesterGatewayRequest
import aws.sdk.kotlin.services.rtbfabric.model.CreateResponderGatewayRequest
import aws.sdk.kotlin.services.rtbfabric.model.GetCertificateAssociationRequest
import aws.sdk.kotlin.services.rtbfabric.model.GetInboundExternalLinkRequest
import aws.sdk.kotlin.services.rtbfabric.model.GetLinkRoutingRuleRequest
import aws.sdk.kotlin.services.rtbfabric.model.GetOutboundExternalLinkRequest
import aws.sdk.kotlin.services.rtbfabric.model.LinkLogSettings
import aws.sdk.kotlin.services.rtbfabric.model.LinkStatus
import aws.sdk.kotlin.services.rtbfabric.model.ListCertificateAssociationsRequest
import aws.sdk.kotlin.services.rtbfabric.model.ListLinkRoutingRulesRequest
import aws.sdk.kotlin.services.rtbfabric.model.ListTagsForResourceRequest
import aws.sdk.kotlin.services.rtbfabric.model.Protocol
import aws.sdk.kotlin.services.rtbfabric.model.TagResourceRequest
import aws.sdk.kotlin.services.rtbfabric.model.UntagResourceRequest
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import rtbfabric.standin.RtbFabricStandIn

@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class ExternalLinkRuleCertificateTagJobsTest {
    private lateinit var service: RtbFabricStandIn
    private lateinit var client: RtbFabricClient

    @BeforeAll
    fun start() {
        // The returned object supplies the endpoint the client uses and is the one stopped in
        // stop.
        service = RtbFabricStandIn(0).start()
        client = RtbFabricClient { endpointUrl = service.endpointUrl }
    }

    @AfterAll
    fun stop() = service.stop()

    /**
     * Creates a responder gateway with one subnet, one security group, port 443 and HTTPS, and
     * returns only its id.
     */
    private suspend fun responderGateway(): String = client.createResponderGateway(CreateResponderGatewayRequest {
        vpcId = "vpc-1"
        subnetIds = listOf("subnet-1")
        securityGroupIds = listOf("sg-1")
        port = 443
        // fromValue turns the wire string into the Protocol enum.
        protocol = Protocol.fromValue("HTTPS")
    }).gatewayId

    @Test
    fun `inbound external link is created and read back`() = runBlocking<Unit> {
        val gw = responderGateway()

        val created = client.createInboundExternalLink(CreateInboundExternalLinkRequest {
            gatewayId = gw
            // 3f is exact as a float, so the equality check after the round trip holds.
            logSettings = LinkLogSettings { samplingPercentage = 3f }
            tags = mapOf("side" to "in")
        })
        assertEquals(gw, created.gatewayId)
        // A new link is reported as PendingCreation straight away.
        assertEquals(LinkStatus.PendingCreation, created.status)

        val got = client.getInboundExternalLink(GetInboundExternalLinkRequest { gatewayId = gw; linkId = created.linkId })
        assertEquals(created.linkId, got.linkId)
        // The connectivity type is not in the request; the service sets ExternalInbound for an
        // inbound link.
        assertEquals(ConnectivityType.ExternalInbound, got.connectivityType)
        // Only the presence of the domain name is checked, since the request does not supply it.
        assertNotNull(got.domainName)
        assertEquals(3f, got.logSettings?.samplingPercentage)
        assertEquals(mapOf("side" to "in"), got.tags)
    }

    @Test
    fun `outbound external link is created and read back`() = runBlocking<Unit> {
        // The outbound external link is made on a requester gateway, not a responder one.
        val gw = client.createRequesterGateway(CreateRequesterGatewayRequest {
            vpcId = "vpc-1"
            subnetIds = listOf("subnet-1")
            securityGroupIds = listOf("sg-1")
        }).gatewayId

        val created = client.createOutboundExternalLink(CreateOutboundExternalLinkRequest {
            gatewayId = gw
            publicEndpoint = "https://bidder.example/rtb"
            tags = mapOf("side" to "out")
        })
        assertEquals(LinkStatus.PendingCreation, created.status)

        val got = client.getOutboundExternalLink(GetOutboundExternalLinkRequest { gatewayId = gw; linkId = created.linkId })
        assertEquals(created.linkId, got.linkId)
        assertEquals("https://bidder.example/rtb", got.publicEndpoint)
        // The service reports an outbound link's connectivity as PublicEgress.
        assertEquals(ConnectivityType.PublicEgress, got.connectivityType)
        assertEquals(mapOf("side" to "out"), got.tags)
    }

    @Test
    fun `routing rule is read back and a link's rules are listed`() = runBlocking<Unit> {
        val gw = responderGateway()
        // requestLink makes a link on gw from the named peer and returns its id, giving the rules
        // a link to attach to.
        val linkId = service.requestLink(gw, "rtb-gw-peer")
        // Each rule sets one condition: the first a host header with priority 10, the second a
        // path prefix with priority 20; the returned ids are used for the reads.
        val first = service.createRoutingRule(gw, linkId, priority = 10, hostHeader = "a.example")
        val second = service.createRoutingRule(gw, linkId, priority = 20, pathPrefix = "/bid")

        val got = client.getLinkRoutingRule(GetLinkRoutingRuleRequest { gatewayId = gw; this.linkId = linkId; ruleId = second })
        assertEquals(second, got.ruleId)
        assertEquals(20, got.priority)
        assertEquals("/bid", got.conditions?.pathPrefix)
        // The second rule was given only a path prefix, so its unset host header must read back as
        // null rather than take the first rule's.
        assertNull(got.conditions?.hostHeader)
        // The status is compared as its wire string through value.
        assertEquals("PENDING_CREATION", got.status.value)

        val listed = client.listLinkRoutingRules(ListLinkRoutingRulesRequest { gatewayId = gw; this.linkId = linkId })
        // Rules list in creation order, first then second.
        assertEquals(listOf(first, second), listed.rules?.map { it.ruleId })
    }

    @Test
    fun `certificate association is read back and a gateway's are listed`() = runBlocking<Unit> {
        val gw = responderGateway()
        // ':' and '/' in the ARN must survive the path label.
        val arnA = "arn:acm:certificate/aaa"
        // Two ARNs on one gateway, so reading arnB checks that the right association is picked out
        // of several.
        val arnB = "arn:acm:certificate/bbb"
        // Associated in the order A then B, which is the order the final list check expects.
        service.associateCertificate(gw, arnA)
        service.associateCertificate(gw, arnB)

        val got = client.getCertificateAssociation(GetCertificateAssociationRequest { gatewayId = gw; acmCertificateArn = arnB })
        assertEquals(arnB, got.acmCertificateArn)
        assertEquals(gw, got.gatewayId)
        // A new association is reported as PendingAssociation.
        assertEquals(CertificateAssociationStatus.PendingAssociation, got.status)
        // associatedAt is not in any request; the service fills it.
        assertNotNull(got.associatedAt)

        val listed = client.listCertificateAssociations(ListCertificateAssociationsRequest { gatewayId = gw })
        // certificateAssociations is a non-nullable list, unlike rules above, so no safe call is
        // needed.
        assertEquals(listOf(arnA, arnB), listed.certificateAssociations.map { it.acmCertificateArn })
    }

    @Test
    fun `tags are added, two removed, and listed`() = runBlocking<Unit> {
        // The tag calls take an ARN built from the new gateway's id.
        val arn = "arn:rtbfabric:gateway/${responderGateway()}"

        // Three tags added in one call.
        client.tagResource(TagResourceRequest { resourceArn = arn; tags = mapOf("a" to "1", "b" to "2", "c" to "3") })
        assertEquals(mapOf("a" to "1", "b" to "2", "c" to "3"), client.listTagsForResource(ListTagsForResourceRequest { resourceArn = arn }).tags)

        // Removing a and c by key leaves only b, with its value intact.
        client.untagResource(UntagResourceRequest { resourceArn = arn; tagKeys = listOf("a", "c") })
        assertEquals(mapOf("b" to "2"), client.listTagsForResource(ListTagsForResourceRequest { resourceArn = arn }).tags)
    }
}
