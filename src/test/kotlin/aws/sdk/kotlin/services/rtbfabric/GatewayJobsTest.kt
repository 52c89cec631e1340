/*
 * Checks requester and responder gateways through RtbFabricClient: creating them, reading them
 * back member by member, listing them in pages, and updating them. A new RtbFabricStandIn and
 * client are built before each test and torn down after it. createResponder fills every optional
 * member, including the nested listener, trust store and EKS endpoint configuration, so the
 * read-back and update tests can see each one survive a round trip.
 */
package aws.sdk.kotlin.services.rtbfabric

import aws.sdk.kotlin.services.rtbfabric.model.CreateRequesterGatewayRequest
import aws.sdk.kotlin.services.rtbfabric.model.CreateResponderGatewayRequest
import aws.sdk.kotlin.services.rtbfabric.model.EksEndpointsConfiguration
import aws.sdk.kotlin.services.rtbfabric.model.GatewayType
import aws.sdk.kotlin.services.rtbfabric.model.GetRequesterGatewayRequest
import aws.sdk.kotlin.services.rtbfabric.model.GetResponderGatewayRequest
import aws.sdk.kotlin.services.rtbfabric.model.ListRequesterGatewaysRequest
import aws.sdk.kotlin.services.rtbfabric.model.ListenerConfig
import aws.sdk.kotlin.services.rtbfabric.model.ManagedEndpointConfiguration
import aws.sdk.kotlin.services.rtbfabric.model.Protocol
import aws.sdk.kotlin.services.rtbfabric.model.TrustStoreConfiguration
import aws.sdk.kotlin.services.rtbfabric.model.UpdateResponderGatewayRequest
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import rtbfabric.standin.RtbFabricStandIn

// A fresh service per test, so listing requester gateways sees only this test's gateways.
class GatewayJobsTest {
    /**
     * Reassigned before each test by start; JUnit's default per-method lifecycle gives each test
     * its own instance anyway.
     */
    private lateinit var service: RtbFabricStandIn
    private lateinit var client: RtbFabricClient

    @BeforeEach
    fun start() {
        // This costs a server start and stop per test, in exchange for gateway lists that begin
        // empty.
        service = RtbFabricStandIn(0).start()
        client = RtbFabricClient { endpointUrl = service.endpointUrl }
    }

    @AfterEach
    fun stop() = service.stop()

    /**
     * Returns the id of a responder gateway with every member shown here set.
     */
    private suspend fun createResponder(): String = client.createResponderGateway(CreateResponderGatewayRequest {
        vpcId = "vpc-r"
        subnetIds = listOf("subnet-1", "subnet-2")
        securityGroupIds = listOf("sg-1")
        port = 443
        protocol = Protocol.fromValue("HTTPS")
        description = "first"
        gatewayType = GatewayType.External
        // Two protocols, so the read-back checks list order as well as content.
        listenerConfig = ListenerConfig { protocols = listOf(Protocol.fromValue("HTTP"), Protocol.fromValue("HTTPS")) }
        trustStoreConfiguration = TrustStoreConfiguration { certificateAuthorityCertificates = listOf("ca-pem-1") }
        // ManagedEndpointConfiguration is a union; its EksEndpoints variant wraps the EKS
        // settings.
        managedEndpointConfiguration = ManagedEndpointConfiguration.EksEndpoints(EksEndpointsConfiguration {
            clusterApiServerCaCertificateChain = "chain"
            clusterApiServerEndpointUri = "https://eks.example"
            clusterName = "bidders"
            endpointsResourceName = "bidder"
            endpointsResourceNamespace = "rtb"
            roleArn = "arn:role/eks"
        })
        tags = mapOf("team" to "rtb")
    }).gatewayId

    @Test
    fun `requester gateway is created, read back and listed page by page`() = runBlocking<Unit> {
        // Three gateways numbered 1 to 3, each member carrying its number so that reading back the
        // wrong one shows; ids keeps creation order.
        val ids = (1..3).map { n ->
            client.createRequesterGateway(CreateRequesterGatewayRequest {
                vpcId = "vpc-$n"
                subnetIds = listOf("subnet-$n")
                securityGroupIds = listOf("sg-$n")
                description = "gateway $n"
                tags = mapOf("n" to "$n")
            }).gatewayId
        }

        // ids[1] is the second gateway, hence vpc-2, subnet-2 and "gateway 2" below.
        val got = client.getRequesterGateway(GetRequesterGatewayRequest { gatewayId = ids[1] })
        assertEquals(ids[1], got.gatewayId)
        assertEquals("vpc-2", got.vpcId)
        assertEquals(listOf("subnet-2"), got.subnetIds)
        assertEquals(listOf("sg-2"), got.securityGroupIds)
        assertEquals("gateway 2", got.description)
        assertEquals(mapOf("n" to "2"), got.tags)
        // A new gateway reports PENDING_CREATION, compared as its wire string.
        assertEquals("PENDING_CREATION", got.status.value)
        assertNotNull(got.createdAt)

        // With 3 gateways and a page size of 2, the first page holds ids[0] and ids[1] and returns
        // a token for the rest.
        val first = client.listRequesterGateways(ListRequesterGatewaysRequest { maxResults = 2 })
        assertEquals(ids.take(2), first.gatewayIds)
        // Sending that token back gives the one remaining gateway, ids[2].
        val rest = client.listRequesterGateways(ListRequesterGatewaysRequest { maxResults = 2; nextToken = first.nextToken })
        assertEquals(ids.drop(2), rest.gatewayIds)
        // A null token marks the last page.
        assertNull(rest.nextToken)
    }

    @Test
    fun `responder gateway reads back with its nested members`() = runBlocking<Unit> {
        val id = createResponder()

        val got = client.getResponderGateway(GetResponderGatewayRequest { gatewayId = id })
        assertEquals(id, got.gatewayId)
        assertEquals(443, got.port)
        assertEquals("HTTPS", got.protocol?.value)
        assertEquals(GatewayType.External, got.gatewayType)
        assertEquals(listOf("HTTP", "HTTPS"), got.listenerConfig?.protocols?.map { it.value })
        assertEquals(listOf("ca-pem-1"), got.trustStoreConfiguration?.certificateAuthorityCertificates)
        // The cast throws ClassCastException if any other union variant comes back, which fails
        // the test.
        val eks = got.managedEndpointConfiguration?.let { (it as ManagedEndpointConfiguration.EksEndpoints).value }
        assertEquals("bidders", eks?.clusterName)
        assertEquals("arn:role/eks", eks?.roleArn)
        assertEquals(mapOf("team" to "rtb"), got.tags)
        assertEquals(listOf("subnet-1", "subnet-2"), got.subnetIds)
        assertEquals("vpc-r", got.vpcId)
    }

    @Test
    fun `responder gateway update reads back the changed members`() = runBlocking<Unit> {
        val id = createResponder()

        // Only description, port, listener and trust store are sent; protocol and the other
        // members are left unset.
        val updated = client.updateResponderGateway(UpdateResponderGatewayRequest {
            gatewayId = id
            description = "second"
            port = 8443
            listenerConfig = ListenerConfig { protocols = listOf(Protocol.fromValue("HTTP")) }
            trustStoreConfiguration = TrustStoreConfiguration { certificateAuthorityCertificates = listOf("ca-pem-2", "ca-pem-3") }
        })
        assertEquals(id, updated.gatewayId)

        val got = client.getResponderGateway(GetResponderGatewayRequest { gatewayId = id })
        assertEquals("second", got.description)
        // Changed from the 443 given at creation.
        assertEquals(8443, got.port)
        // The protocol list is replaced, not merged: HTTP and HTTPS become just HTTP.
        assertEquals(listOf("HTTP"), got.listenerConfig?.protocols?.map { it.value })
        // Likewise, the one CA certificate is replaced by the two new ones.
        assertEquals(listOf("ca-pem-2", "ca-pem-3"), got.trustStoreConfiguration?.certificateAuthorityCertificates)
        // Protocol was not in the update, so it keeps the HTTPS it was created with.
        assertEquals("HTTPS", got.protocol?.value)
    }
}
