package aws.sdk.kotlin.services.rtbfabric

import aws.sdk.kotlin.services.rtbfabric.model.CreateResponderGatewayRequest
import aws.sdk.kotlin.services.rtbfabric.model.GetLinkRequest
import aws.sdk.kotlin.services.rtbfabric.model.GetLinkRoutingRuleRequest
import aws.sdk.kotlin.services.rtbfabric.model.LinkStatus
import aws.sdk.kotlin.services.rtbfabric.model.ListLinksResponse
import aws.sdk.kotlin.services.rtbfabric.model.ModuleParameters
import aws.sdk.kotlin.services.rtbfabric.model.ResourceNotFoundException
import aws.sdk.kotlin.services.rtbfabric.model.RtbFabricException
import aws.sdk.kotlin.services.rtbfabric.model.TrustStoreConfiguration
import aws.sdk.kotlin.services.rtbfabric.model.UntagResourceRequest
import aws.sdk.kotlin.services.rtbfabric.model.ValidationException
import aws.sdk.kotlin.services.rtbfabric.serde.CreateResponderGatewayOperationSerializer
import aws.sdk.kotlin.services.rtbfabric.serde.GetLinkOperationSerializer
import aws.sdk.kotlin.services.rtbfabric.serde.GetLinkRoutingRuleOperationSerializer
import aws.sdk.kotlin.services.rtbfabric.serde.ListLinksOperationDeserializer
import aws.sdk.kotlin.services.rtbfabric.serde.UntagResourceOperationSerializer
import aws.sdk.kotlin.services.rtbfabric.serde.deserializeListLinksOperationBody
import aws.smithy.kotlin.runtime.ServiceErrorMetadata
import aws.smithy.kotlin.runtime.ServiceException
import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.HttpRequest
import aws.smithy.kotlin.runtime.http.HttpResponse
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.retries.delay.ExponentialBackoffWithJitter
import aws.smithy.kotlin.runtime.retries.policy.AcceptorRetryPolicy
import aws.smithy.kotlin.runtime.retries.policy.ErrorTypeAcceptor
import aws.smithy.kotlin.runtime.retries.policy.OutputAcceptor
import aws.smithy.kotlin.runtime.retries.policy.RetryDirective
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
import kotlin.random.Random
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

class RuntimeRulesTest {
    private fun listLinks(json: String) = ListLinksResponse.Builder().also { deserializeListLinksOperationBody(it, json.toByteArray()) }

    /** What ListLinks throws for a 404 with these headers and body. */
    private fun listLinksError(headers: Map<String, String>, body: String): Throwable = assertThrows<Throwable> {
        val response = HttpResponse(HttpStatusCode(404), Headers(headers), HttpBody.fromBytes(body.toByteArray()))
        val call = HttpCall(HttpRequest(HttpMethod.GET, "/gateway/g/link", emptyMap(), HttpBody.Empty), response)
        ListLinksOperationDeserializer().deserialize(ExecutionContext(), call, body.toByteArray())
    }

    private val Throwable.code get() = (this as ServiceException).sdkErrorMetadata.attributes[ServiceErrorMetadata.ErrorCode]
    private val Throwable.errorMessage get() = (this as ServiceException).sdkErrorMetadata.attributes[ServiceErrorMetadata.ErrorMessage]

    @Test
    fun jsonReading() {
        val read = listLinks(
            """{"skip":{"a":[1,{"b":null}],"c":"}"},"links":[{"linkId":"l-1","extra":[{"x":[]},"]"],
              "createdAt":1700000000.5,"status":"ACTIVE",
              "flowModules":[{"name":"m","dependsOn":["a","b"],"moduleParameters":{"rateLimiter":{"tps":12.5},"__type":"RateLimiter"}}],
              "tags":{"k":"v"},"gatewayId":"g-1"}],"nextToken":"t"}""",
        ).build()
        // Keys after skipped values and after nested objects and lists are still read.
        assertEquals("t", read.nextToken)
        val link = read.links!!.single()
        assertEquals("l-1", link.linkId)
        assertEquals("g-1", link.gatewayId)
        assertEquals(LinkStatus.Active, link.status)
        assertEquals(Instant.fromEpochSeconds(1700000000, 500_000_000), link.createdAt)
        assertEquals(mapOf("k" to "v"), link.tags)
        val module = link.flowModules.single()
        assertEquals(listOf("a", "b"), module.dependsOn)
        // "__type" after the member is ignored rather than turning the union into SdkUnknown.
        assertEquals(12.5f, assertInstanceOf(ModuleParameters.RateLimiter::class.java, module.moduleParameters).value.tps)
        // An empty object ends at once.
        assertNull(listLinks("{}").links)

        // Nulls are rejected as missing values, not read as an element or a tag value.
        val nullElement = assertThrows<DeserializationException> { listLinks("""{"links":[null]}""") }
        assertTrue("'links'" in nullElement.message!!, nullElement.message)
        val nullValue = assertThrows<DeserializationException> { listLinks("""{"links":[{"linkId":"l","tags":{"k":null}}]}""") }
        assertTrue("'tags'" in nullValue.message!!, nullValue.message)
    }

    @Test
    fun urlEncoding() {
        val getLink = GetLinkOperationSerializer().serialize(ExecutionContext(), GetLinkRequest { gatewayId = "rtb/gw"; linkId = "a b" }).build()
        assertEquals("/gateway/rtb%2Fgw/link/a%20b", getLink.url)

        val untag = UntagResourceOperationSerializer().serialize(
            ExecutionContext(),
            UntagResourceRequest { resourceArn = "arn:rtbfabric:gateway/gw-1"; tagKeys = listOf("a", "b", "x&y=z") },
        ).build()
        assertEquals(HttpMethod.DELETE, untag.method)
        assertEquals("/tags/arn%3Artbfabric%3Agateway%2Fgw-1?tagKeys=a&tagKeys=b&tagKeys=x%26y%3Dz", untag.url)

        val rule = GetLinkRoutingRuleOperationSerializer().serialize(
            ExecutionContext(),
            GetLinkRoutingRuleRequest { gatewayId = "g"; linkId = "l"; ruleId = "r" },
        ).build()
        assertEquals("/responder-gateway/g/link/l/routing-rule/r", rule.url)
    }

    @Test
    fun jsonWriting() {
        val request = CreateResponderGatewayRequest {
            trustStoreConfiguration = TrustStoreConfiguration { certificateAuthorityCertificates = listOf("c1", "c2") }
            securityGroupIds = emptyList()
            tags = emptyMap()
            vpcId = "vpc-1"
        }
        val mapper = ObjectMapper()
        fun body() = mapper.readTree(CreateResponderGatewayOperationSerializer().serialize(ExecutionContext(), request).build().body.readAll()) as ObjectNode

        val first = body()
        val token = first.remove("clientToken").textValue()
        assertTrue(token.isNotBlank())
        assertNotEquals(token, body()["clientToken"].textValue())
        val expected = """{"trustStoreConfiguration":{"certificateAuthorityCertificates":["c1","c2"]},"securityGroupIds":[],"tags":{},"vpcId":"vpc-1"}"""
        assertEquals(mapper.readTree(expected), first)
    }

    @Test
    fun errorEnvelope() {
        // The header wins over the body and is trimmed to the bare name.
        val header = listLinksError(
            mapOf("x-amzn-errortype" to "example.rtbfabric#ResourceNotFoundException:http://internal/doc"),
            """{"code":"ValidationException","message":"gone"}""",
        )
        assertInstanceOf(ResourceNotFoundException::class.java, header)
        assertEquals("ResourceNotFoundException", header.code)
        assertEquals("gone", header.message)

        // Without the header: body "code" before "__type", "message" before "Message".
        val code = listLinksError(emptyMap(), """{"__type":"ResourceNotFoundException","code":"ValidationException","Message":"b","message":"a"}""")
        assertInstanceOf(ValidationException::class.java, code)
        assertEquals("a", code.errorMessage)

        val type = listLinksError(emptyMap(), """{"__type":"example.rtbfabric#Unmodelled","Message":"m"}""")
        assertEquals(RtbFabricException::class, type::class)
        assertEquals("Unmodelled", type.code)
        assertEquals("m", type.message)

        val notJson = listLinksError(mapOf("X-Amzn-ErrorType" to "ValidationException"), "<html>busy</html>")
        assertEquals(RtbFabricException::class, notJson::class)
        assertInstanceOf(DeserializationException::class.java, notJson.cause)
    }

    @Test
    fun retryDelaysAndAcceptors() {
        fun backoff(jitter: Double) = ExponentialBackoffWithJitter(5.seconds, 1.5, jitter, 120.seconds, Random(7))
        val exact = backoff(0.0)
        assertEquals(listOf(5.0, 7.5, 11.25, 16.875).map { it.seconds }, (1..4).map { exact.delayFor(it) })
        // 5 x 1.5^8 = 128.1s is capped, and so is every later step.
        assertEquals(120.seconds, exact.delayFor(9))
        assertEquals(120.seconds, exact.delayFor(19))

        val jittered = backoff(1.0)
        val bases = (1..19).map { exact.delayFor(it) }
        val delays = (1..19).map { jittered.delayFor(it) }
        delays.zip(bases).forEach { (d, base) -> assertTrue(d >= Duration.ZERO && d <= base, "$d outside [0, $base]") }
        assertTrue(delays.zip(bases).any { (d, base) -> d < base }, "jitter never applied")

        val policy = AcceptorRetryPolicy<String, String>(
            "request",
            listOf(
                OutputAcceptor(RetryDirective.TerminateAndSucceed) { it == "ACTIVE" },
                OutputAcceptor(RetryDirective.TerminateAndFail) { it.startsWith("A") },
                ErrorTypeAcceptor(RetryDirective.TerminateAndSucceed, "ResourceNotFoundException"),
                ErrorTypeAcceptor(RetryDirective.TerminateAndFail, "ResourceNotFoundException"),
            ),
        )
        assertEquals(RetryDirective.TerminateAndSucceed, policy.evaluate(Result.success("ACTIVE")))
        assertEquals(RetryDirective.TerminateAndFail, policy.evaluate(Result.success("ACCEPTED")))
        assertNull(policy.evaluate(Result.success("PENDING")))
        val notFound = listLinksError(mapOf("X-Amzn-ErrorType" to "ResourceNotFoundException"), "{}")
        assertEquals(RetryDirective.TerminateAndSucceed, policy.evaluate(Result.failure(notFound)))
        val invalid = listLinksError(mapOf("X-Amzn-ErrorType" to "ValidationException"), "{}")
        assertNull(policy.evaluate(Result.failure(invalid)))
        assertNull(policy.evaluate(Result.failure(IllegalStateException("ResourceNotFoundException"))))
    }
}
