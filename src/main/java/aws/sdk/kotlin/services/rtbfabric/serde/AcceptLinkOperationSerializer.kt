/*
 * Builds the HTTP request for the AcceptLink call. The request is a POST to the path
 * gateway/{gatewayId}/link/{linkId}/accept, and its JSON body is built by
 * serializeAcceptLinkOperationBody. Both ids are required before any part of the request is built.
 * The body is always set, so Content-Type defaults to JSON unless a caller has already set it.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.AcceptLinkRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

class AcceptLinkOperationSerializer : HttpSerializer.NonStreaming<AcceptLinkRequest> {
    override fun serialize(context: ExecutionContext, input: AcceptLinkRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        // These checks run before any path segment is added; a null id stops serialization with
        // IllegalArgumentException.
        if (input.gatewayId == null) { throw IllegalArgumentException("gatewayId is bound to the URI and must not be null") }
        if (input.linkId == null) { throw IllegalArgumentException("linkId is bound to the URI and must not be null") }
        // The fixed words use plain path encoding, while the two ids use label encoding, which is
        // meant for values placed into URI labels.
        builder.url.path.encodedSegments { add(PercentEncoding.Path.encode("gateway")); add(PercentEncoding.SmithyLabel.encode(input.gatewayId)); add(PercentEncoding.Path.encode("link")); add(PercentEncoding.SmithyLabel.encode(input.linkId)); add(PercentEncoding.Path.encode("accept")) }

        val bytes = serializeAcceptLinkOperationBody(context, input)
        // The body is set from bytes even when attributes and logSettings are both null, in which
        // case it is the empty object.
        builder.body = HttpBody.fromBytes(bytes)

        // setMissing only fills Content-Type when it is absent, so a value already placed on the
        // builder is kept.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}

/**
 * Builds the JSON body for AcceptLink. The ids travel in the path, so the body holds only
 * attributes and logSettings; with both null it is an empty object.
 */
internal fun serializeAcceptLinkOperationBody(context: ExecutionContext, input: AcceptLinkRequest): ByteArray {
    val serializer = JsonSerializer()
    val ATTRIBUTES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("attributes"))
    val LOGSETTINGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("logSettings"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ATTRIBUTES_DESCRIPTOR)
        field(LOGSETTINGS_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Null members are left out rather than written as JSON null.
        input.attributes?.let { field(ATTRIBUTES_DESCRIPTOR, it, ::serializeLinkAttributesDocument) }
        input.logSettings?.let { field(LOGSETTINGS_DESCRIPTOR, it, ::serializeLinkLogSettingsDocument) }
    }
    return serializer.toByteArray()
}
