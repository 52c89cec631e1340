/*
 * Builds the HTTP PUT request that updates a responder gateway, with the gateway id in the path
 * and the other request members in a JSON body. serialize sets the method and URL, then passes the
 * same context and input to the private body function and wraps the bytes it returns. That
 * function describes each JSON key with a field descriptor and writes each member that is set.
 * Nested structures are handed to their own document serializers, and the client token is the one
 * key that is filled in even when the input leaves it null.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.UpdateResponderGatewayRequest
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

internal class UpdateResponderGatewayOperationSerializer : HttpSerializer.NonStreaming<UpdateResponderGatewayRequest> {
    override fun serialize(context: ExecutionContext, input: UpdateResponderGatewayRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.PUT
        builder.url {
            // gatewayId is not in the body: it fills the label of /responder-gateway/{gatewayId}.
            requireNotNull(input.gatewayId) { "gatewayId is bound to the URI and must not be null" }
            // Two segments give a path of the form /responder-gateway/<id>; the fixed segment uses
            // path encoding and the id uses the label encoder, so the id's characters are escaped
            // separately from the literal part.
            path.encodedSegments {
                add(PercentEncoding.Path.encode("responder-gateway"))
                add(PercentEncoding.SmithyLabel.encode(input.gatewayId))
            }
        }
        // The context is passed on so the body can draw an idempotency token from it.
        val payload = serializeUpdateResponderGatewayOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)
        // The header goes on only for a non-Empty body, and setMissing keeps any Content-Type
        // already placed on the builder.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}

private fun serializeUpdateResponderGatewayOperationBody(context: ExecutionContext, input: UpdateResponderGatewayRequest): ByteArray {
    val serializer = JsonSerializer()
    // Each descriptor pairs a JSON key with the kind of value written under it; they are rebuilt
    // on every call, and their order in OBJ_DESCRIPTOR below follows these declarations.
    val CLIENTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("clientToken"))
    val DESCRIPTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("description"))
    val DOMAINNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("domainName"))
    val LISTENERCONFIG_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("listenerConfig"))
    val MANAGEDENDPOINTCONFIGURATION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("managedEndpointConfiguration"))
    val PORT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("port"))
    val PROTOCOL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("protocol"))
    val TRUSTSTORECONFIGURATION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("trustStoreConfiguration"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CLIENTTOKEN_DESCRIPTOR)
        field(DESCRIPTION_DESCRIPTOR)
        field(DOMAINNAME_DESCRIPTOR)
        field(LISTENERCONFIG_DESCRIPTOR)
        field(MANAGEDENDPOINTCONFIGURATION_DESCRIPTOR)
        field(PORT_DESCRIPTOR)
        field(PROTOCOL_DESCRIPTOR)
        field(TRUSTSTORECONFIGURATION_DESCRIPTOR)
    }

    // Every member other than clientToken is guarded by a null check, so an unset member is left
    // out of the JSON object rather than written as null.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A missing client token is replaced by a freshly generated idempotency token
        if (input.clientToken != null) field(CLIENTTOKEN_DESCRIPTOR, input.clientToken)
        else field(CLIENTTOKEN_DESCRIPTOR, context.idempotencyTokenProvider.generateToken())
        if (input.description != null) field(DESCRIPTION_DESCRIPTOR, input.description)
        if (input.domainName != null) field(DOMAINNAME_DESCRIPTOR, input.domainName)
        // Nested structures are written by passing the matching document serializer as a function
        // reference, which writes that object's own fields inside this key.
        if (input.listenerConfig != null) field(LISTENERCONFIG_DESCRIPTOR, input.listenerConfig, ::serializeListenerConfigDocument)
        if (input.managedEndpointConfiguration != null) field(MANAGEDENDPOINTCONFIGURATION_DESCRIPTOR, input.managedEndpointConfiguration, ::serializeManagedEndpointConfigurationDocument)
        if (input.port != null) field(PORT_DESCRIPTOR, input.port)
        // The enum is written through its value property, as the string under "protocol".
        if (input.protocol != null) field(PROTOCOL_DESCRIPTOR, input.protocol.value)
        if (input.trustStoreConfiguration != null) field(TRUSTSTORECONFIGURATION_DESCRIPTOR, input.trustStoreConfiguration, ::serializeTrustStoreConfigurationDocument)
    }
    // The serialized object is returned as raw bytes for serialize to wrap in the request body.
    return serializer.toByteArray()
}
