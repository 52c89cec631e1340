/*
 * Builds the HTTP request that creates a responder gateway: a POST to a fixed path carrying a JSON
 * body. The serializer class sets the method and URL, then asks the body function for bytes and
 * marks them as JSON. The body function describes each JSON member with a field descriptor, groups
 * them in one object descriptor, and writes the request's non-null properties into a single
 * object. Nested structures are passed to their own document serializers, while the lists and the
 * tag map are written element by element.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.CreateResponderGatewayRequest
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

/**
 * Turns a CreateResponderGatewayRequest into a request builder; it keeps no state, so one instance
 * can serve any number of calls.
 */
internal class CreateResponderGatewayOperationSerializer : HttpSerializer.NonStreaming<CreateResponderGatewayRequest> {
    override fun serialize(context: ExecutionContext, input: CreateResponderGatewayRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            // A create has no label: the path is /responder-gateway.
            path.encodedSegments {
                add(PercentEncoding.Path.encode("responder-gateway"))
            }
        }
        // The context is passed along so the body function can reach the idempotency token
        // provider when the caller gave no token.
        val payload = serializeCreateResponderGatewayOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)
        // Content-Type is added only for a non-empty body, and setMissing leaves any Content-Type
        // already on the builder untouched.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}

/**
 * Returns the UTF-8 JSON bytes of the request. The client token is written in every case, so the
 * object is never empty.
 */
internal fun serializeCreateResponderGatewayOperationBody(context: ExecutionContext, input: CreateResponderGatewayRequest): ByteArray {
    val serializer = JsonSerializer()
    // The serial kind on each descriptor tells the serializer how to write the value, for example
    // as a string, an enum, a nested struct, a list or a map.
    val CLIENTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("clientToken"))
    val DESCRIPTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("description"))
    val DOMAINNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("domainName"))
    val GATEWAYTYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("gatewayType"))
    val LISTENERCONFIG_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("listenerConfig"))
    val MANAGEDENDPOINTCONFIGURATION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("managedEndpointConfiguration"))
    val PORT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("port"))
    val PROTOCOL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("protocol"))
    val SECURITYGROUPIDS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("securityGroupIds"))
    val SUBNETIDS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("subnetIds"))
    val TAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("tags"))
    val TRUSTSTORECONFIGURATION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("trustStoreConfiguration"))
    val VPCID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("vpcId"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CLIENTTOKEN_DESCRIPTOR)
        field(DESCRIPTION_DESCRIPTOR)
        field(DOMAINNAME_DESCRIPTOR)
        field(GATEWAYTYPE_DESCRIPTOR)
        field(LISTENERCONFIG_DESCRIPTOR)
        field(MANAGEDENDPOINTCONFIGURATION_DESCRIPTOR)
        field(PORT_DESCRIPTOR)
        field(PROTOCOL_DESCRIPTOR)
        field(SECURITYGROUPIDS_DESCRIPTOR)
        field(SUBNETIDS_DESCRIPTOR)
        field(TAGS_DESCRIPTOR)
        field(TRUSTSTORECONFIGURATION_DESCRIPTOR)
        field(VPCID_DESCRIPTOR)
    }

    // Fields are written in this fixed order. A null property is left out entirely rather than
    // written as JSON null.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Without a caller-supplied token, a fresh idempotency token is generated
        if (input.clientToken != null) {
            field(CLIENTTOKEN_DESCRIPTOR, input.clientToken)
        } else {
            field(CLIENTTOKEN_DESCRIPTOR, context.idempotencyTokenProvider.generateToken())
        }
        input.description?.let { field(DESCRIPTION_DESCRIPTOR, it) }
        input.domainName?.let { field(DOMAINNAME_DESCRIPTOR, it) }
        // Enums are written as their value string, not the Kotlin constant name.
        input.gatewayType?.let { field(GATEWAYTYPE_DESCRIPTOR, it.value) }
        // Nested configuration objects are written by their own serializer functions, which must
        // be able to reach those functions in this package.
        input.listenerConfig?.let { field(LISTENERCONFIG_DESCRIPTOR, it, ::serializeListenerConfigDocument) }
        input.managedEndpointConfiguration?.let { field(MANAGEDENDPOINTCONFIGURATION_DESCRIPTOR, it, ::serializeManagedEndpointConfigurationDocument) }
        input.port?.let { field(PORT_DESCRIPTOR, it) }
        input.protocol?.let { field(PROTOCOL_DESCRIPTOR, it.value) }
        // A non-null but empty list is still written as an empty array, so it stays distinct from
        // an omitted field.
        input.securityGroupIds?.let {
            listField(SECURITYGROUPIDS_DESCRIPTOR) {
                for (v in it) {
                    serializeString(v)
                }
            }
        }
        input.subnetIds?.let {
            listField(SUBNETIDS_DESCRIPTOR) {
                for (v in it) {
                    serializeString(v)
                }
            }
        }
        // Each tag becomes one member of a JSON object. For example, tags of env mapped to prod
        // are written as "tags":{"env":"prod"}.
        input.tags?.let {
            mapField(TAGS_DESCRIPTOR) {
                for ((k, v) in it) {
                    entry(k, v)
                }
            }
        }
        input.trustStoreConfiguration?.let { field(TRUSTSTORECONFIGURATION_DESCRIPTOR, it, ::serializeTrustStoreConfigurationDocument) }
        input.vpcId?.let { field(VPCID_DESCRIPTOR, it) }
    }
    // The bytes reflect everything written inside serializeStruct above, so this call must stay
    // after that block.
    return serializer.toByteArray()
}
