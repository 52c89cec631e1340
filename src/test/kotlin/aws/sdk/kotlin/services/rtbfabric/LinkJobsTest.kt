/*
 * Takes links through RtbFabricClient: accepting with log and error-masking settings, rejecting,
 * listing a gateway's links in pages, and staging a module flow. One RtbFabricStandIn serves the
 * whole class. Links are never created through the client: service.requestLink opens each one in
 * the REQUESTED state on a gateway made by newGateway. The client then acts on the link and reads
 * it back with getLink or listLinks.
 */
package aws.sdk.kotlin.services.rtbfabric

import aws.sdk.kotlin.services.rtbfabric.model.AcceptLinkRequest
import aws.sdk.kotlin.services.rtbfabric.model.CreateResponderGatewayRequest
import aws.sdk.kotlin.services.rtbfabric.model.GetLinkRequest
import aws.sdk.kotlin.services.rtbfabric.model.LinkAttributes
import aws.sdk.kotlin.services.rtbfabric.model.LinkLogSettings
import aws.sdk.kotlin.services.rtbfabric.model.LinkStatus
import aws.sdk.kotlin.services.rtbfabric.model.ListLinksRequest
import aws.sdk.kotlin.services.rtbfabric.model.ModuleConfiguration
import aws.sdk.kotlin.services.rtbfabric.model.ModuleParameters
import aws.sdk.kotlin.services.rtbfabric.model.NoBidModuleParameters
import aws.sdk.kotlin.services.rtbfabric.model.Protocol
import aws.sdk.kotlin.services.rtbfabric.model.RateLimiterModuleParameters
import aws.sdk.kotlin.services.rtbfabric.model.RejectLinkRequest
import aws.sdk.kotlin.services.rtbfabric.model.ResponderErrorMaskingAction
import aws.sdk.kotlin.services.rtbfabric.model.ResponderErrorMaskingForHttpCode
import aws.sdk.kotlin.services.rtbfabric.model.ResponderErrorMaskingLoggingType
import aws.sdk.kotlin.services.rtbfabric.model.UpdateLinkModuleFlowRequest
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import rtbfabric.standin.RtbFabricStandIn

@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class LinkJobsTest {
    private lateinit var service: RtbFabricStandIn
    private lateinit var client: RtbFabricClient

    @BeforeAll
    fun start() {
        service = RtbFabricStandIn(0).start()
        client = RtbFabricClient { endpointUrl = service.endpointUrl }
    }

    @AfterAll
    fun stop() = service.stop()

    // A gateway of its own per test, so its links are only that test's.
    private suspend fun newGateway(): String = client.createResponderGateway(CreateResponderGatewayRequest {
        // These members are fixed; the tests use only the returned gateway id.
        vpcId = "vpc-1"
        subnetIds = listOf("subnet-1")
        securityGroupIds = listOf("sg-1")
        port = 443
        protocol = Protocol.fromValue("HTTPS")
    }).gatewayId

    @Test
    fun `accepted link comes back accepted and reads back with its settings`() = runBlocking<Unit> {
        val gw = newGateway()
        // The link's peer is rtb-gw-peer, which accept and get report back as peerGatewayId.
        val linkId = service.requestLink(gw, "rtb-gw-peer")

        val accepted = client.acceptLink(AcceptLinkRequest {
            gatewayId = gw
            this.linkId = linkId
            // 12.5f is exact as a float, so equality holds after the JSON round trip.
            logSettings = LinkLogSettings { samplingPercentage = 12.5f }
            attributes = LinkAttributes {
                // One masking entry for HTTP code "500"; its action, logging types and percentage
                // are each checked on read-back.
                responderErrorMasking = listOf(ResponderErrorMaskingForHttpCode {
                    httpCode = "500"
                    // fromValue builds enums from wire strings; the read-back compares them
                    // through value.
                    action = ResponderErrorMaskingAction.fromValue("NO_BID")
                    loggingTypes = listOf(ResponderErrorMaskingLoggingType.fromValue("METRIC"))
                    responseLoggingPercentage = 5f
                })
            }
        })
        // acceptLink's response already carries the new ACCEPTED status and the settings just
        // sent.
        assertEquals(LinkStatus.Accepted, accepted.status)
        assertEquals(linkId, accepted.linkId)
        assertEquals("rtb-gw-peer", accepted.peerGatewayId)
        assertEquals(12.5f, accepted.logSettings?.samplingPercentage)

        val got = client.getLink(GetLinkRequest { gatewayId = gw; this.linkId = linkId })
        assertEquals(LinkStatus.Accepted, got.status)
        assertEquals("rtb-gw-peer", got.peerGatewayId)
        assertEquals(12.5f, got.logSettings?.samplingPercentage)
        // single throws unless exactly one masking entry came back.
        val masking = got.attributes?.responderErrorMasking?.single()
        assertEquals("500", masking?.httpCode)
        assertEquals("NO_BID", masking?.action?.value)
        assertEquals(listOf("METRIC"), masking?.loggingTypes?.map { it.value })
        assertEquals(5f, masking?.responseLoggingPercentage)
        // createdAt must lie within 60 seconds of the test's own clock; !! throws if it is
        // missing.
        assertTrue(kotlin.math.abs(got.createdAt!!.epochSeconds - System.currentTimeMillis() / 1000) < 60)
    }

    @Test
    fun `rejected link comes back rejected`() = runBlocking<Unit> {
        val gw = newGateway()
        val linkId = service.requestLink(gw, "rtb-gw-peer")

        // Only the ids are sent; the response reports REJECTED along with both ids.
        val rejected = client.rejectLink(RejectLinkRequest { gatewayId = gw; this.linkId = linkId })
        assertEquals(LinkStatus.Rejected, rejected.status)
        assertEquals(linkId, rejected.linkId)
        assertEquals(gw, rejected.gatewayId)
    }

    @Test
    fun `a gateway's links are listed page by page`() = runBlocking<Unit> {
        val gw = newGateway()
        // Three links from peers a, b and c; linkIds keeps their request order.
        val linkIds = listOf("rtb-gw-a", "rtb-gw-b", "rtb-gw-c").map { service.requestLink(gw, it) }

        // A page size of 2 over 3 links gives the first two links and a token.
        val first = client.listLinks(ListLinksRequest { gatewayId = gw; maxResults = 2 })
        assertEquals(linkIds.take(2), first.links?.map { it.linkId })
        assertEquals(listOf("rtb-gw-a", "rtb-gw-b"), first.links?.map { it.peerGatewayId })
        // None of the links was accepted or rejected, so each is still Requested.
        assertTrue(first.links!!.all { it.status == LinkStatus.Requested })
        // No maxResults here; only linkIds[2] remains, so it comes back alone.
        val rest = client.listLinks(ListLinksRequest { gatewayId = gw; nextToken = first.nextToken })
        assertEquals(linkIds.drop(2), rest.links?.map { it.linkId })
        // A null token marks the last page.
        assertNull(rest.nextToken)
    }

    @Test
    fun `module flow update shows as pending flow modules`() = runBlocking<Unit> {
        val gw = newGateway()
        val linkId = service.requestLink(gw, "rtb-gw-peer")

        // Two modules, nobid depending on limit; the link is updated while still only requested.
        val updated = client.updateLinkModuleFlow(UpdateLinkModuleFlowRequest {
            gatewayId = gw
            this.linkId = linkId
            modules = listOf(
                ModuleConfiguration {
                    name = "limit"
                    version = "v1"
                    // The union's RateLimiter variant wraps its parameters, here 250 tps.
                    moduleParameters = ModuleParameters.RateLimiter(RateLimiterModuleParameters { tps = 250f })
                },
                ModuleConfiguration {
                    name = "nobid"
                    dependsOn = listOf("limit")
                    // The NoBid variant carries a reason, the integer code 7 and a pass-through
                    // percentage, each checked on read-back.
                    moduleParameters = ModuleParameters.NoBid(NoBidModuleParameters { reason = "quiet"; reasonCode = 7; passThroughPercentage = 10f })
                },
            )
        })
        assertEquals(linkId, updated.linkId)

        val got = client.getLink(GetLinkRequest { gatewayId = gw; this.linkId = linkId })
        // flowModules stays empty: the updated modules are held as pending, not applied.
        assertEquals(emptyList<ModuleConfiguration>(), got.flowModules)
        // Destructuring takes the first two entries in the order sent, and throws
        // IndexOutOfBoundsException if fewer came back.
        val (limit, nobid) = got.pendingFlowModules
        assertEquals("limit", limit.name)
        assertEquals("v1", limit.version)
        // asRateLimiter reads the RateLimiter variant's parameters back out of the union.
        assertEquals(250f, limit.moduleParameters?.asRateLimiter()?.tps)
        assertEquals("nobid", nobid.name)
        assertEquals(listOf("limit"), nobid.dependsOn)
        assertEquals("quiet", nobid.moduleParameters?.asNoBid()?.reason)
        assertEquals(7, nobid.moduleParameters?.asNoBid()?.reasonCode)
        assertEquals(10f, nobid.moduleParameters?.asNoBid()?.passThroughPercentage)
    }
}
