// Runs a few jobs of the client against the service stand-in started on a free port.
package example

import aws.sdk.kotlin.services.rtbfabric.RtbFabricClient
import aws.sdk.kotlin.services.rtbfabric.model.AcceptLinkRequest
import aws.sdk.kotlin.services.rtbfabric.model.CreateResponderGatewayRequest
import aws.sdk.kotlin.services.rtbfabric.model.GetLinkRequest
import aws.sdk.kotlin.services.rtbfabric.model.GetResponderGatewayRequest
import aws.sdk.kotlin.services.rtbfabric.model.ListTagsForResourceRequest
import aws.sdk.kotlin.services.rtbfabric.model.Protocol
import aws.sdk.kotlin.services.rtbfabric.model.TagResourceRequest
import aws.sdk.kotlin.services.rtbfabric.waiters.waitUntilResponderGatewayActive
import aws.smithy.kotlin.runtime.retries.Outcome
import aws.smithy.kotlin.runtime.retries.StandardRetryStrategy
import kotlinx.coroutines.runBlocking
import rtbfabric.standin.RtbFabricStandIn
import kotlin.time.Duration.Companion.milliseconds

/**
 * runBlocking lets the plain main function run the client's suspend calls one after another; each
 * step needs ids returned by an earlier one, so they must not overlap.
 */
fun main() = runBlocking {
    // start() runs before the try block, so the finally block only calls stop() on a service that
    // actually started. The client is pointed at its endpointUrl.
    val service = RtbFabricStandIn(0).start()
    try {
        // endpointUrl is the only setting. If it is left unset, building the Config throws
        // IllegalArgumentException before any request is sent.
        val client = RtbFabricClient { endpointUrl = service.endpointUrl }

        // The returned gatewayId is used by every later step: the wait, the link accept and read,
        // and the tag ARN.
        val gatewayId = client.createResponderGateway(CreateResponderGatewayRequest {
            vpcId = "vpc-example"
            subnetIds = listOf("subnet-a", "subnet-b")
            securityGroupIds = listOf("sg-example")
            port = 443
            protocol = Protocol.fromValue("HTTPS")
            description = "example responder"
        }).gatewayId
        println("created responder gateway $gatewayId")

        // The strategy allows at most five attempts. The delay between attempts starts at 100 ms
        // and backs off up to a 500 ms cap, so a gateway that never turns active ends the wait
        // after four short pauses.
        val wait = client.waitUntilResponderGatewayActive(
            GetResponderGatewayRequest { this.gatewayId = gatewayId },
            StandardRetryStrategy {
                maxAttempts = 5
                delayProvider { initialDelay = 100.milliseconds; maxBackoff = 500.milliseconds }
            },
        )
        // The cast treats the waiter's outcome as a success. Outcome.Success carries both the last
        // gateway response and the attempt count, which is printed as the number of reads.
        val gateway = (wait as Outcome.Success).response!!
        println("gateway ${gateway.gatewayId} is ${gateway.status.value} after ${wait.attempts} reads, domain ${gateway.domainName}")

        val linkId = service.requestLink(gatewayId, peerGatewayId = "rtb-gw-peer0001")
        val accepted = client.acceptLink(AcceptLinkRequest { this.gatewayId = gatewayId; this.linkId = linkId })
        println("accepted link ${accepted.linkId} from ${accepted.peerGatewayId}: ${accepted.status.value}")

        val link = client.getLink(GetLinkRequest { this.gatewayId = gatewayId; this.linkId = linkId })
        println("link ${link.linkId} reads ${link.status.value}, created at ${link.createdAt}")

        // The same ARN string goes to tagResource and to listTagsForResource, so the listing asks
        // about exactly the resource just tagged.
        val arn = "arn:rtbfabric:gateway/$gatewayId"
        client.tagResource(TagResourceRequest { resourceArn = arn; tags = mapOf("team" to "bidding", "env" to "example") })
        val tags = client.listTagsForResource(ListTagsForResourceRequest { resourceArn = arn }).tags
        println("tags of $arn: $tags")
    } finally {
        service.stop()
    }
}
