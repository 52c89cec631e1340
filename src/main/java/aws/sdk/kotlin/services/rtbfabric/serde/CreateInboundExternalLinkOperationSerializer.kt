/*
 * Builds the HTTP request for CreateInboundExternalLink as a POST whose path embeds the gateway
 * id, with a JSON body. The operation serializer fills the URL first, then asks the body function
 * for bytes and marks them as JSON. The body function writes attributes and logSettings through
 * their own document serializers, tags as a string map, and a clientToken taken from the input or
 * else from the context's token provider.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.CreateInboundExternalLinkRequest
import aws.smithy.kotlin.runtime.client.idempotencyTokenProvider
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class CreateInboundExternalLinkOperationSerializer : HttpSerializer.NonStreaming<CreateInboundExternalLinkRequest> {
    override fun serialize(context: ExecutionContext, input: CreateInboundExternalLinkRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            // gatewayId fills a URI label, so a null id fails before any request is built.
            requireNotNull(input.gatewayId) { "gatewayId is bound to the URI and must not be null" }
            // /responder-gateway/{gatewayId}/inbound-external-link
            path.encodedSegments {
                add(PercentEncoding.Path.encode("responder-gateway"))
                // The caller's id uses label encoding, while the fixed segments use plain path
                // encoding. An id of gw-1 gives /responder-gateway/gw-1/inbound-external-link.
                add(PercentEncoding.SmithyLabel.encode(input.gatewayId))
                add(PercentEncoding.Path.encode("inbound-external-link"))
            }
        }
        // The body is serialized after the URL, and it uses the context only to generate a token.
        val payload = serializeCreateInboundExternalLinkOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)
        // setMissing keeps any Content-Type already on the request.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}

/**
 * Builds the JSON body. Null optional members are left out; clientToken is always written.
 */
internal fun serializeCreateInboundExternalLinkOperationBody(context: ExecutionContext, input: CreateInboundExternalLinkRequest): ByteArray {
    val serializer = JsonSerializer()
    val ATTRIBUTES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("attributes"))
    val CLIENTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("clientToken"))
    val LOGSETTINGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("logSettings"))
    val TAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("tags"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ATTRIBUTES_DESCRIPTOR)
        field(CLIENTTOKEN_DESCRIPTOR)
        field(LOGSETTINGS_DESCRIPTOR)
        field(TAGS_DESCRIPTOR)
    }

    // An input with only gatewayId set still yields an object holding a single clientToken member,
    // because the token is the one member that is never skipped.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.attributes?.let { field(ATTRIBUTES_DESCRIPTOR, it, ::serializeLinkAttributesDocument) }
        // A caller-supplied token is sent unchanged; without one a fresh token is generated.
        val clientTokenVal = input.clientToken
        if (clientTokenVal != null) {
            field(CLIENTTOKEN_DESCRIPTOR, clientTokenVal)
        } else {
            // The token is made at serialization time from the context's provider.
            field(CLIENTTOKEN_DESCRIPTOR, context.idempotencyTokenProvider.generateToken())
        }
        input.logSettings?.let { field(LOGSETTINGS_DESCRIPTOR, it, ::serializeLinkLogSettingsDocument) }
        // An empty tags map is still written as an empty JSON object; only a null map is omitted.
        input.tags?.let {
            mapField(TAGS_DESCRIPTOR) {
                for ((k, v) in it) {
                    entry(k, v)
                }
            }
        }
    }
    // toByteArray returns the finished JSON once serializeStruct has closed the object.
    return serializer.toByteArray()
}
