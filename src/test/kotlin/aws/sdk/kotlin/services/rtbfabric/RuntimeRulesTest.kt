package aws.sdk.kotlin.services.rtbfabric

import aws.sdk.kotlin.services.rtbfabric.model.CreateResponderGatewayRequest
import aws.sdk.kotlin.services.rtbfabric.model.GetLinkRequest
import aws.sdk.kotlin.services.rtbfabric.model.GetLinkRoutingRuleRequest
import aws.sdk.kotlin.services.rtbfabric.model.LinkStatus
import aws.sdk.kotlin.services.rtbfabric.model.ListLinksResponse
import aws.sdk.kotlin.services.rtbfabric.model.ModuleParameters
import aws.sdk.kotlin.services.rtbfabric.model.TrustStoreConfiguration
import aws.sdk.kotlin.services.rtbfabric.model.UntagResourceRequest
import aws.sdk.kotlin.services.rtbfabric.serde.CreateResponderGatewayOperationSerializer
import aws.sdk.kotlin.services.rtbfabric.serde.GetLinkOperationSerializer
import aws.sdk.kotlin.services.rtbfabric.serde.GetLinkRoutingRuleOperationSerializer
import aws.sdk.kotlin.services.rtbfabric.serde.UntagResourceOperationSerializer
import aws.sdk.kotlin.services.rtbfabric.serde.deserializeListLinksOperationBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.time.Instant
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

/**
 * Tests the generated serde code on its own, with no server or client. It covers reading a
 * ListLinks JSON body, the operation serializers' percent-encoding of path labels and query
 * values, and writing a CreateResponderGateway JSON body. listLinks feeds a string into a fresh
 * response builder, so each read starts from empty state and any parse error surfaces from that
 * call.
 */
class RuntimeRulesTest {
    /**
     * The deserializer fills the builder in place; callers call build themselves.
     */
    private fun listLinks(json: String) = ListLinksResponse.Builder().also { deserializeListLinksOperationBody(it, json.toByteArray()) }

    @Test
    fun jsonReading() {
        // The unknown keys skip and extra hold nested objects and lists, and strings containing
        // "}" and "]" that skipping must not take for the end of a value; "__type" follows the
        // union member it sits beside.
        val read = listLinks(
            """{"skip":{"a":[1,{"b":null}],"c":"}"},"links":[{"linkId":"l-1","extra":[{"x":[]},"]"],
              "createdAt":1700000000.5,"status":"ACTIVE",
              "flowModules":[{"name":"m","dependsOn":["a","b"],"moduleParameters":{"rateLimiter":{"tps":12.5},"__type":"RateLimiter"}}],
              "tags":{"k":"v"},"gatewayId":"g-1"}],"nextToken":"t"}""",
        ).build()
        // Keys after skipped values and after nested objects and lists are still read.
        assertEquals("t", read.nextToken)
        // !! and single fail unless links holds exactly one entry.
        val link = read.links!!.single()
        assertEquals("l-1", link.linkId)
        assertEquals("g-1", link.gatewayId)
        // The wire string ACTIVE maps to LinkStatus.Active.
        assertEquals(LinkStatus.Active, link.status)
        // 1700000000.5 seconds splits into 1700000000 whole seconds plus 0.5 s, that is
        // 500_000_000 nanoseconds.
        assertEquals(Instant.fromEpochSeconds(1700000000, 500_000_000), link.createdAt)
        assertEquals(mapOf("k" to "v"), link.tags)
        // single fails unless exactly one module was read.
        val module = link.flowModules.single()
        assertEquals(listOf("a", "b"), module.dependsOn)
        // "__type" after the member is ignored rather than turning the union into SdkUnknown.
        assertEquals(12.5f, assertInstanceOf(ModuleParameters.RateLimiter::class.java, module.moduleParameters).value.tps)
        // An empty object ends at once.
        assertNull(listLinks("{}").links)

        // Nulls are rejected as missing values, not read as an element or a tag value.
        val nullElement = assertThrows<DeserializationException> { listLinks("""{"links":[null]}""") }
        // The message names the member that holds the null, here links.
        assertTrue("'links'" in nullElement.message!!, nullElement.message)
        // The same rule holds inside a map: a null tag value fails, and the message names tags.
        val nullValue = assertThrows<DeserializationException> { listLinks("""{"links":[{"linkId":"l","tags":{"k":null}}]}""") }
        assertTrue("'tags'" in nullValue.message!!, nullValue.message)
    }

    @Test
    fun urlEncoding() {
        // serialize builds the request without sending it; the "/" in gatewayId becomes %2F so it
        // stays one path segment, and the space in linkId becomes %20, not +.
        val getLink = GetLinkOperationSerializer().serialize(ExecutionContext(), GetLinkRequest { gatewayId = "rtb/gw"; linkId = "a b" }).build()
        assertEquals("/gateway/rtb%2Fgw/link/a%20b", getLink.url)

        // Untag is a DELETE with the ARN as a path label and the tag keys as a repeated query
        // parameter.
        val untag = UntagResourceOperationSerializer().serialize(
            ExecutionContext(),
            UntagResourceRequest { resourceArn = "arn:rtbfabric:gateway/gw-1"; tagKeys = listOf("a", "b", "x&y=z") },
        ).build()
        assertEquals(HttpMethod.DELETE, untag.method)
        // ':' and '/' in the ARN become %3A and %2F; in "x&y=z", '&' and '=' become %26 and %3D,
        // so it stays one tagKeys value instead of splitting off a new parameter.
        assertEquals("/tags/arn%3Artbfabric%3Agateway%2Fgw-1?tagKeys=a&tagKeys=b&tagKeys=x%26y%3Dz", untag.url)

        val rule = GetLinkRoutingRuleOperationSerializer().serialize(
            ExecutionContext(),
            GetLinkRoutingRuleRequest { gatewayId = "g"; linkId = "l"; ruleId = "r" },
        ).build()
        // Labels with no reserved characters pass through unchanged.
        assertEquals("/responder-gateway/g/link/l/routing-rule/r", rule.url)
    }

    @Test
    fun jsonWriting() {
        // Only some members are set, including an empty list and an empty map.
        val request = CreateResponderGatewayRequest {
            trustStoreConfiguration = TrustStoreConfiguration { certificateAuthorityCertificates = listOf("c1", "c2") }
            securityGroupIds = emptyList()
            tags = emptyMap()
            vpcId = "vpc-1"
        }
        val mapper = ObjectMapper()
        // Each call serializes again, and reading the body into a Jackson tree makes the
        // comparison ignore key order and spacing.
        fun body() = mapper.readTree(CreateResponderGatewayOperationSerializer().serialize(ExecutionContext(), request).build().body.readAll()) as ObjectNode

        val first = body()
        // clientToken was never set on the request, yet the body carries one; it is removed so the
        // rest can be compared with fixed JSON.
        val token = first.remove("clientToken").textValue()
        assertTrue(token.isNotBlank())
        // A second serialization gets a different token, so a fresh one is made on each call.
        assertNotEquals(token, body()["clientToken"].textValue())
        // The empty list and map are written as [] and {}, while unset members such as port and
        // protocol do not appear at all.
        val expected = """{"trustStoreConfiguration":{"certificateAuthorityCertificates":["c1","c2"]},"securityGroupIds":[],"tags":{},"vpcId":"vpc-1"}"""
        assertEquals(mapper.readTree(expected), first)
    }
}
