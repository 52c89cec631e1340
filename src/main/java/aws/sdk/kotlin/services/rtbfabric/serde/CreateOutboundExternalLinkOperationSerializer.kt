/*
 * Builds the HTTP POST request that creates an outbound external link. The serializer class sets
 * the method and a three-segment path that carries the gateway id. It then calls the body
 * function, which returns JSON bytes, and marks those bytes as JSON. The body function declares
 * one descriptor per JSON member and writes only the members that are non-null. When the caller
 * gives no client token, it fills one in from the context's idempotency token provider.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.CreateOutboundExternalLinkRequest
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

internal class CreateOutboundExternalLinkOperationSerializer : HttpSerializer.NonStreaming<CreateOutboundExternalLinkRequest> {
    override fun serialize(context: ExecutionContext, input: CreateOutboundExternalLinkRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            // gatewayId is required because it becomes a path segment, so a null value throws
            // IllegalArgumentException before any body is serialized.
            val resolvedGatewayId = requireNotNull(input.gatewayId) { "gatewayId is bound to the URI and must not be null" }
            path.encodedSegments {
                add(PercentEncoding.Path.encode("requester-gateway"))
                // The id uses the label encoding rather than the path encoding used for the two
                // fixed segments; with id "gw-1" the path is
                // /requester-gateway/gw-1/outbound-external-link.
                add(PercentEncoding.SmithyLabel.encode(resolvedGatewayId))
                add(PercentEncoding.Path.encode("outbound-external-link"))
            }
        }
        val payload = serializeCreateOutboundExternalLinkOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)
        // setMissing leaves any Content-Type that is already on the builder and adds
        // application/json only when none is set.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}

/**
 * Returns the JSON object bytes for the request body; gatewayId is never written here because it
 * travels in the URL.
 */
internal fun serializeCreateOutboundExternalLinkOperationBody(context: ExecutionContext, input: CreateOutboundExternalLinkRequest): ByteArray {
    val serializer = JsonSerializer()
    // The descriptors are rebuilt on every call, and each JsonSerialName is the exact JSON key
    // that is written.
    val CLIENTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("clientToken"))
            val ATTRIBUTES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("attributes"))
            val LOGSETTINGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("logSettings"))
            val PUBLICENDPOINT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("publicEndpoint"))
            val TAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("tags"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
                    field(ATTRIBUTES_DESCRIPTOR)
                    field(CLIENTTOKEN_DESCRIPTOR)
                    field(LOGSETTINGS_DESCRIPTOR)
                    field(PUBLICENDPOINT_DESCRIPTOR)
                    field(TAGS_DESCRIPTOR)
                }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
            // Each optional member is left out of the JSON entirely when null rather than written
            // as a JSON null.
            val attributesVal = input.attributes
            if (attributesVal != null) {
                // Nested structures are written by the referenced document function, which
                // receives the value already checked for null.
                field(ATTRIBUTES_DESCRIPTOR, attributesVal, ::serializeLinkAttributesDocument)
            }
            // clientToken is always present in the output, either the caller's value or a newly
            // generated one.
            val clientTokenVal = input.clientToken
            if (clientTokenVal != null) {
                field(CLIENTTOKEN_DESCRIPTOR, clientTokenVal)
            } else {
                // no token given: generate one so retries stay idempotent
                field(CLIENTTOKEN_DESCRIPTOR, context.idempotencyTokenProvider.generateToken())
            }
            val logSettingsVal = input.logSettings
            if (logSettingsVal != null) {
                field(LOGSETTINGS_DESCRIPTOR, logSettingsVal, ::serializeLinkLogSettingsDocument)
            }
            val publicEndpointVal = input.publicEndpoint
            if (publicEndpointVal != null) {
                field(PUBLICENDPOINT_DESCRIPTOR, publicEndpointVal)
            }
            // Tags become a JSON object of string entries, for example {"env":"prod"}; an empty
            // map writes {}.
            if (input.tags != null) {
                mapField(TAGS_DESCRIPTOR) {
                    for ((key0, value0) in input.tags) {
                        entry(key0, value0)
                    }
                }
            }
    }
    return serializer.toByteArray()
}
