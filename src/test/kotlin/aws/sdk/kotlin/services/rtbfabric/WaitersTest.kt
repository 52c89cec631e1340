/*
 * Checks the RtbFabricClient waiters against a local RtbFabricStandIn server that is started once
 * and shared by every test. Each test creates its own gateway, link or rule, either through the
 * client or directly on the service, and then runs one waiter with a short retry strategy. The
 * success and failure helpers assert both the kind of outcome and the exact number of attempts
 * before the test looks at the status or exception it carries. The attempt count shows which
 * acceptor decided: 1 means the first read already matched a terminal acceptor, 2 means one
 * pending read and then a settled one, and the strategy's maxAttempts means no acceptor ever
 * matched. The service must be started before the client is built, because the client takes its
 * endpointUrl.
 */
package aws.sdk.kotlin.services.rtbfabric

import aws.sdk.kotlin.services.rtbfabric.model.AcceptLinkRequest
import aws.sdk.kotlin.services.rtbfabric.model.CertificateAssociationStatus
import aws.sdk.kotlin.services.rtbfabric.model.CreateInboundExternalLinkRequest
import aws.sdk.kotlin.services.rtbfabric.model.CreateOutboundExternalLinkRequest
import aws.sdk.kotlin.services.rtbfabric.model.CreateRequesterGatewayRequest
import aws.sdk.kotlin.services.rtbfabric.model.CreateResponderGatewayRequest
import aws.sdk.kotlin.services.rtbfabric.model.GetCertificateAssociationRequest
import aws.sdk.kotlin.services.rtbfabric.model.GetInboundExternalLinkRequest
import aws.sdk.kotlin.services.rtbfabric.model.GetLinkRequest
import aws.sdk.kotlin.services.rtbfabric.model.GetLinkResponse
import aws.sdk.kotlin.services.rtbfabric.model.GetLinkRoutingRuleRequest
import aws.sdk.kotlin.services.rtbfabric.model.GetOutboundExternalLinkRequest
import aws.sdk.kotlin.services.rtbfabric.model.GetOutboundExternalLinkResponse
import aws.sdk.kotlin.services.rtbfabric.model.GetRequesterGatewayRequest
import aws.sdk.kotlin.services.rtbfabric.model.GetResponderGatewayRequest
import aws.sdk.kotlin.services.rtbfabric.model.GetResponderGatewayResponse
import aws.sdk.kotlin.services.rtbfabric.model.LinkStatus
import aws.sdk.kotlin.services.rtbfabric.model.Protocol
import aws.sdk.kotlin.services.rtbfabric.model.RejectLinkRequest
import aws.sdk.kotlin.services.rtbfabric.model.RequesterGatewayStatus
import aws.sdk.kotlin.services.rtbfabric.model.ResourceNotFoundException
import aws.sdk.kotlin.services.rtbfabric.model.ResponderGatewayStatus
import aws.sdk.kotlin.services.rtbfabric.model.RuleStatus
import aws.sdk.kotlin.services.rtbfabric.waiters.waitUntilCertificateAssociated
import aws.sdk.kotlin.services.rtbfabric.waiters.waitUntilCertificateDisassociated
import aws.sdk.kotlin.services.rtbfabric.waiters.waitUntilInboundExternalLinkActive
import aws.sdk.kotlin.services.rtbfabric.waiters.waitUntilLinkAccepted
import aws.sdk.kotlin.services.rtbfabric.waiters.waitUntilLinkActive
import aws.sdk.kotlin.services.rtbfabric.waiters.waitUntilLinkRoutingRuleActive
import aws.sdk.kotlin.services.rtbfabric.waiters.waitUntilLinkRoutingRuleDeleted
import aws.sdk.kotlin.services.rtbfabric.waiters.waitUntilOutboundExternalLinkActive
import aws.sdk.kotlin.services.rtbfabric.waiters.waitUntilOutboundExternalLinkDeleted
import aws.sdk.kotlin.services.rtbfabric.waiters.waitUntilRequesterGatewayActive
import aws.sdk.kotlin.services.rtbfabric.waiters.waitUntilRequesterGatewayDeleted
import aws.sdk.kotlin.services.rtbfabric.waiters.waitUntilResponderGatewayActive
import aws.sdk.kotlin.services.rtbfabric.waiters.waitUntilResponderGatewayDeleted
import aws.smithy.kotlin.runtime.retries.Outcome
import aws.smithy.kotlin.runtime.retries.StandardRetryStrategy
import aws.smithy.kotlin.runtime.retries.delay.InfiniteTokenBucket
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import rtbfabric.standin.RtbFabricStandIn
import kotlin.time.Duration.Companion.milliseconds

// The stand-in answers a pending status on the first read and the settled one from the next.
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class WaitersTest {
    /**
     * Set in start() and used by every test to seed resources that have no client call here, such
     * as certificate associations, link requests and routing rules.
     */
    private lateinit var service: RtbFabricStandIn
    private lateinit var client: RtbFabricClient

    /**
     * The PER_CLASS lifecycle lets this non-static method run once before all tests, so one server
     * and one client serve the whole class.
     */
    @BeforeAll
    fun start() {
        service = RtbFabricStandIn(0).start()
        client = RtbFabricClient { endpointUrl = service.endpointUrl }
    }

    @AfterAll
    fun stop() = service.stop()

    /**
     * Uses the stub's InfiniteTokenBucket default, so only the attempt count stops a retry loop.
     * Each wait is min(1 ms × 1.5^(k-1), 5 ms) × (1 − r) with the default jitter of 1.0; before
     * the second attempt that is under 1 ms. The default of 4 attempts leaves room past the 2 that
     * most tests expect, so a success at attempt 2 cannot be confused with running out of
     * attempts.
     */
    private fun quick(n: Int = 4) = StandardRetryStrategy {
        maxAttempts = n
        delayProvider { initialDelay = 1.milliseconds; maxBackoff = 5.milliseconds }
    }

    /**
     * Returns the new gateway's id. The protocol is built from its wire string rather than from an
     * enum constant.
     */
    private suspend fun responderGateway(): String = client.createResponderGateway(CreateResponderGatewayRequest {
        vpcId = "vpc-1"
        subnetIds = listOf("subnet-1")
        securityGroupIds = listOf("sg-1")
        port = 443
        protocol = Protocol.fromValue("HTTPS")
    }).gatewayId

    private suspend fun requesterGateway(): String = client.createRequesterGateway(CreateRequesterGatewayRequest {
        vpcId = "vpc-1"
        subnetIds = listOf("subnet-1")
        securityGroupIds = listOf("sg-1")
    }).gatewayId

    /**
     * Tests pass it a requester gateway id, so outbound links always hang off a requester gateway
     * here.
     */
    private suspend fun outboundLink(gw: String): String = client.createOutboundExternalLink(CreateOutboundExternalLinkRequest {
        gatewayId = gw
        publicEndpoint = "https://bidder.example"
    }).linkId

    /**
     * Asserts that the outcome is a Success after exactly the given number of calls. The response
     * can be null when an error acceptor decided success, which is why callers use ?. or
     * assertNull. The cast is explicit because assertInstanceOf does not smart-cast.
     */
    private fun <T> success(outcome: Outcome<T>, attempts: Int): T? {
        assertInstanceOf(Outcome.Success::class.java, outcome)
        assertEquals(attempts, outcome.attempts)
        return (outcome as Outcome.Success<T>).response
    }

    /**
     * Returns the Failure so callers can inspect the last response or exception that ended the
     * loop.
     */
    private fun failure(outcome: Outcome<*>, attempts: Int): Outcome.Failure {
        assertInstanceOf(Outcome.Failure::class.java, outcome)
        assertEquals(attempts, outcome.attempts)
        return outcome as Outcome.Failure
    }

    @Test
    fun `certificate associated after a pending read`() = runBlocking<Unit> {
        val gw = responderGateway()
        service.associateCertificate(gw, "arn:acm:certificate/w1")
        val request = GetCertificateAssociationRequest { gatewayId = gw; acmCertificateArn = "arn:acm:certificate/w1" }

        // The first read answers pending and the second answers associated, so the waiter stops at
        // attempt 2.
        val response = success(client.waitUntilCertificateAssociated(request, quick()), attempts = 2)
        assertEquals(CertificateAssociationStatus.Associated, response?.status)
    }

    @Test
    fun `certificate waits fail on a pending association and on an unknown one`() = runBlocking<Unit> {
        val gw = responderGateway()
        service.associateCertificate(gw, "arn:acm:certificate/w2")

        val pending = GetCertificateAssociationRequest { gatewayId = gw; acmCertificateArn = "arn:acm:certificate/w2" }
        // A pending association ends the disassociated waiter on the very first read with a
        // failure. With quick() allowing 4 attempts, this can only come from a failure acceptor,
        // not from running out of attempts.
        failure(client.waitUntilCertificateDisassociated(pending, quick()), attempts = 1)

        val unknown = GetCertificateAssociationRequest { gatewayId = gw; acmCertificateArn = "arn:acm:certificate/none" }
        // A not-found error for an association that was never made ends the associated waiter at
        // once. The Failure carries that exception.
        val failed = failure(client.waitUntilCertificateAssociated(unknown, quick()), attempts = 1)
        assertInstanceOf(ResourceNotFoundException::class.java, failed.exception)
    }

    @Test
    fun `inbound external link active after a pending read`() = runBlocking<Unit> {
        val gw = responderGateway()
        val linkId = client.createInboundExternalLink(CreateInboundExternalLinkRequest { gatewayId = gw }).linkId

        val response = success(client.waitUntilInboundExternalLinkActive(GetInboundExternalLinkRequest { gatewayId = gw; this.linkId = linkId }, quick()), attempts = 2)
        assertEquals(LinkStatus.Active, response?.status)
    }

    @Test
    fun `inbound external link wait on an unknown link polls until out of attempts`() = runBlocking<Unit> {
        // No link is created, so the link id below is unknown to the service.
        val gw = responderGateway()
        // No acceptor of this waiter matches an error, so each not-found answer polls again.
        val failed = failure(client.waitUntilInboundExternalLinkActive(GetInboundExternalLinkRequest { gatewayId = gw; linkId = "link-none" }, quick(3)), attempts = 3)
        // After the third and last attempt the Failure keeps the exception from that final call.
        assertInstanceOf(ResourceNotFoundException::class.java, failed.exception)
    }

    @Test
    fun `link active after its accepted read`() = runBlocking<Unit> {
        val gw = responderGateway()
        // The peer side of the link request is simulated on the service; only the accept goes
        // through the client.
        val linkId = service.requestLink(gw, "rtb-gw-peer")
        client.acceptLink(AcceptLinkRequest { gatewayId = gw; this.linkId = linkId })

        // Two attempts: the first read after accepting is not yet active, and the second is.
        val response = success(client.waitUntilLinkActive(GetLinkRequest { gatewayId = gw; this.linkId = linkId }, quick()), attempts = 2)
        assertEquals(LinkStatus.Active, response?.status)
    }

    @Test
    fun `link accepted wait fails on a rejected link`() = runBlocking<Unit> {
        val gw = responderGateway()
        val linkId = service.requestLink(gw, "rtb-gw-peer")
        client.rejectLink(RejectLinkRequest { gatewayId = gw; this.linkId = linkId })

        // The Failure keeps the successful GetLinkResponse of the first read, whose Rejected
        // status matched a failure acceptor of the accepted waiter.
        val failed = failure(client.waitUntilLinkAccepted(GetLinkRequest { gatewayId = gw; this.linkId = linkId }, quick()), attempts = 1)
        assertEquals(LinkStatus.Rejected, (failed.response as GetLinkResponse).status)
    }

    @Test
    fun `routing rule active after a pending read`() = runBlocking<Unit> {
        val gw = responderGateway()
        val linkId = service.requestLink(gw, "rtb-gw-peer")
        // Routing rules are created directly on the service with a priority and a host header.
        val ruleId = service.createRoutingRule(gw, linkId, priority = 1, hostHeader = "a.example")

        val request = GetLinkRoutingRuleRequest { gatewayId = gw; this.linkId = linkId; this.ruleId = ruleId }
        val response = success(client.waitUntilLinkRoutingRuleActive(request, quick()), attempts = 2)
        assertEquals(RuleStatus.Active, response?.status)
    }

    @Test
    fun `routing rule deleted wait succeeds on an unknown rule`() = runBlocking<Unit> {
        val gw = responderGateway()
        val linkId = service.requestLink(gw, "rtb-gw-peer")

        val request = GetLinkRoutingRuleRequest { gatewayId = gw; this.linkId = linkId; ruleId = "rule-none" }
        // A not-found error is a success state for the deleted waiter, so it succeeds on the first
        // call with no response, as Outcome.Success allows.
        assertNull(success(client.waitUntilLinkRoutingRuleDeleted(request, quick()), attempts = 1))
    }

    @Test
    fun `outbound external link active after a pending read`() = runBlocking<Unit> {
        // Outbound external links need a requester gateway rather than a responder one.
        val gw = requesterGateway()
        val linkId = outboundLink(gw)

        val response = success(client.waitUntilOutboundExternalLinkActive(GetOutboundExternalLinkRequest { gatewayId = gw; this.linkId = linkId }, quick()), attempts = 2)
        assertEquals(LinkStatus.Active, response?.status)
    }

    @Test
    fun `a strategy of the default shape gives up after maxAttempts`() = runBlocking<Unit> {
        val gw = requesterGateway()
        val linkId = outboundLink(gw)
        // Token bucket, scale factor and jitter are set to the stub's own defaults; only the
        // attempt count and the delays are shortened. The waits before attempts 2 and 3 have bases
        // of 1 ms and 1.5 ms, each scaled by (1 − r), so both stay under those values.
        val strategy = StandardRetryStrategy {
            maxAttempts = 3
            tokenBucket = InfiniteTokenBucket
            delayProvider {
                initialDelay = 1.milliseconds
                scaleFactor = 1.5
                jitter = 1.0
                maxBackoff = 5.milliseconds
            }
        }

        // PENDING_CREATION, then ACTIVE twice: none is DELETED, FAILED or REJECTED.
        val failed = failure(client.waitUntilOutboundExternalLinkDeleted(GetOutboundExternalLinkRequest { gatewayId = gw; this.linkId = linkId }, strategy), attempts = 3)
        // Running out of attempts keeps the last read, which is ACTIVE. The exception is null
        // because every call itself succeeded.
        assertEquals(LinkStatus.Active, (failed.response as GetOutboundExternalLinkResponse).status)
        assertNull(failed.exception)
    }

    @Test
    fun `requester gateway active after a pending read`() = runBlocking<Unit> {
        val gw = requesterGateway()

        val response = success(client.waitUntilRequesterGatewayActive(GetRequesterGatewayRequest { gatewayId = gw }, quick()), attempts = 2)
        assertEquals(RequesterGatewayStatus.Active, response?.status)
    }

    @Test
    fun `requester gateway deleted wait succeeds on an unknown gateway`() = runBlocking<Unit> {
        // No gateway is created; an id the service does not know ends the deleted waiter
        // successfully on the first call.
        assertNull(success(client.waitUntilRequesterGatewayDeleted(GetRequesterGatewayRequest { gatewayId = "rtb-gw-none" }, quick()), attempts = 1))
    }

    @Test
    fun `responder gateway active after a pending read`() = runBlocking<Unit> {
        val gw = responderGateway()

        val response = success(client.waitUntilResponderGatewayActive(GetResponderGatewayRequest { gatewayId = gw }, quick()), attempts = 2)
        assertEquals(ResponderGatewayStatus.Active, response?.status)
    }

    @Test
    fun `responder gateway deleted wait fails on a live gateway once out of attempts`() = runBlocking<Unit> {
        val gw = responderGateway()

        // The reads are pending, then active twice, and none of them matches the deleted waiter.
        // The wait gives up at the third attempt with the last, active response.
        val failed = failure(client.waitUntilResponderGatewayDeleted(GetResponderGatewayRequest { gatewayId = gw }, quick(3)), attempts = 3)
        assertEquals(ResponderGatewayStatus.Active, (failed.response as GetResponderGatewayResponse).status)
    }
}
