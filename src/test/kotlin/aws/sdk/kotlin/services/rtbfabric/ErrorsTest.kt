/*
 * Checks which exception RtbFabricClient raises for failed calls, and what message and metadata it
 * carries. The first three tests use a shared RtbFabricStandIn that start creates and stop shuts
 * down. They provoke a missing gateway, a missing vpcId and a second accept of one link. The other
 * three go through withServer, which starts a local HttpServer that answers with one fixed status,
 * header set and body, builds a client aimed at it, and stops it once the block returns or throws,
 * so the client's handling of a reply is tested apart from the service.
 */
package aws.sdk.kotlin.services.rtbfabric

import aws.sdk.kotlin.services.rtbfabric.model.AcceptLinkRequest
import aws.sdk.kotlin.services.rtbfabric.model.ConflictException
import aws.sdk.kotlin.services.rtbfabric.model.CreateRequesterGatewayRequest
import aws.sdk.kotlin.services.rtbfabric.model.CreateResponderGatewayRequest
import aws.sdk.kotlin.services.rtbfabric.model.GetLinkRequest
import aws.sdk.kotlin.services.rtbfabric.model.GetResponderGatewayRequest
import aws.sdk.kotlin.services.rtbfabric.model.Protocol
import aws.sdk.kotlin.services.rtbfabric.model.ResourceNotFoundException
import aws.sdk.kotlin.services.rtbfabric.model.RtbFabricException
import aws.sdk.kotlin.services.rtbfabric.model.ValidationException
import aws.smithy.kotlin.runtime.ServiceErrorMetadata
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import rtbfabric.standin.RtbFabricStandIn
import java.net.InetSocketAddress

@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class ErrorsTest {
    /**
     * Set in start; touching service or client before start has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var service: RtbFabricStandIn
    private lateinit var client: RtbFabricClient

    @BeforeAll
    fun start() {
        // The object that start returns is kept: its endpointUrl is where the shared client sends
        // requests, and it is the one shut down in stop.
        service = RtbFabricStandIn(0).start()
        client = RtbFabricClient { endpointUrl = service.endpointUrl }
    }

    @AfterAll
    fun stop() = service.stop()

    /** Runs [block] against a server that answers every request with [status], [headers] and [body]. */
    private fun <T> withServer(status: Int, headers: Map<String, String>, body: String, block: suspend (RtbFabricClient) -> T): T {
        // Port 0 lets the operating system pick a free port, read back below through
        // server.address.port; a backlog of 0 leaves the queue length to the system default.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The context "/" matches every request path, so whichever operation the client calls gets
        // the same canned reply.
        server.createContext("/") { exchange ->
            exchange.use {
                // Kotlin's toByteArray encodes UTF-8, and the byte count, not the character count,
                // is what is sent as the length.
                val bytes = body.toByteArray()
                // set replaces any value already held for that header name.
                headers.forEach { (k, v) -> it.responseHeaders.set(k, v) }
                // Headers must go out before the body is written; HttpServer treats a length of 0
                // as chunked, and every body passed in here is non-empty.
                it.sendResponseHeaders(status, bytes.size.toLong())
                it.responseBody.write(bytes)
            }
        }
        server.start()
        try {
            // A new client is built per server so its endpoint carries the chosen port; the
            // block's result, such as the exception returned by assertThrows, passes back to the
            // caller.
            return runBlocking { block(RtbFabricClient { endpointUrl = "http://127.0.0.1:${server.address.port}" }) }
        } finally {
            // Runs even when the block throws, so a failed assertion does not leave the server
            // bound; a delay of 0 stops it at once.
            server.stop(0)
        }
    }

    @Test
    fun `unknown id gives ResourceNotFoundException with the service's message`() {
        // assertThrows takes a plain lambda, so runBlocking is needed to call the suspending
        // client method inside it.
        val e = assertThrows(ResourceNotFoundException::class.java) {
            runBlocking { client.getResponderGateway(GetResponderGatewayRequest { gatewayId = "rtb-gw-none" }) }
        }
        // Exact equality shows the client carries the service's error message through unchanged.
        assertEquals("Responder gateway rtb-gw-none not found", e.message)
    }

    @Test
    fun `missing vpcId gives ValidationException naming it`() {
        val e = assertThrows(ValidationException::class.java) {
            runBlocking {
                // vpcId is left out while subnets and security groups are given, so only that one
                // member is missing.
                client.createRequesterGateway(CreateRequesterGatewayRequest { subnetIds = listOf("subnet-1"); securityGroupIds = listOf("sg-1") })
            }
        }
        assertEquals("Missing required member: vpcId", e.message)
    }

    @Test
    fun `accepting a link twice gives ConflictException`() = runBlocking<Unit> {
        val gw = client.createResponderGateway(CreateResponderGatewayRequest {
            vpcId = "vpc-1"
            subnetIds = listOf("subnet-1")
            securityGroupIds = listOf("sg-1")
            port = 443
            protocol = Protocol.fromValue("HTTPS")
        }).gatewayId
        // requestLink gives a new link in the REQUESTED state on gw, which the first acceptLink
        // moves to ACCEPTED.
        val linkId = service.requestLink(gw, "rtb-gw-peer")
        // The same request object is sent twice, so the second call differs from the first only in
        // the link's state.
        val accept = AcceptLinkRequest { gatewayId = gw; this.linkId = linkId }
        client.acceptLink(accept)

        val e = assertThrows(ConflictException::class.java) { runBlocking { client.acceptLink(accept) } }
        assertEquals("Link $linkId is ACCEPTED, not REQUESTED", e.message)
    }

    /**
     * GetLinkRequest has a gatewayId but no linkId, and an InternalServerException reply would be
     * a different exception type, so an IllegalArgumentException shows the client stopped while
     * building the URL.
     */
    @Test
    fun `a null URI label fails before any request is sent`() {
        // The server would answer a request with a typed service error; this one must never get one.
        withServer(500, mapOf("X-Amzn-ErrorType" to "InternalServerException"), """{"message":"sent"}""") { c ->
            assertThrows(IllegalArgumentException::class.java) { runBlocking { c.getLink(GetLinkRequest { gatewayId = "rtb-gw-1" }) } }
        }
    }

    @Test
    fun `an unparseable error body gives a plain RtbFabricException with the status`() {
        // With no X-Amzn-ErrorType header and a body that is not JSON, the client has no error
        // code to map.
        val e = withServer(500, emptyMap(), "not json") { c ->
            assertThrows(RtbFabricException::class.java) { runBlocking { c.getLink(GetLinkRequest { gatewayId = "g"; linkId = "l" }) } }
        }
        // assertThrows also passes for subclasses, so this exact class check rules out any modeled
        // exception.
        assertEquals(RtbFabricException::class, e::class)
        // The HTTP status of the canned reply is kept in the error metadata.
        assertEquals(500, e.sdkErrorMetadata.attributes[ServiceErrorMetadata.StatusCode])
    }

    @Test
    fun `an unmapped error code gives a plain RtbFabricException with the service's message`() {
        // The header names an error code that maps to no modeled exception class.
        val e = withServer(400, mapOf("X-Amzn-ErrorType" to "SomethingElseException"), """{"message":"odd failure"}""") { c ->
            assertThrows(RtbFabricException::class.java) { runBlocking { c.getLink(GetLinkRequest { gatewayId = "g"; linkId = "l" }) } }
        }
        assertEquals(RtbFabricException::class, e::class)
        assertEquals("odd failure", e.message)
        // The unmapped code is still recorded in the metadata for callers to inspect.
        assertEquals("SomethingElseException", e.sdkErrorMetadata.attributes[ServiceErrorMetadata.ErrorCode])
    }
}
