/*
 * Builds the HTTP request for CreateRequesterGateway as a POST to a fixed path with a JSON body.
 * The serializer class sets the method and path, then calls the body function and marks non-empty
 * bytes as JSON. The body function writes a clientToken from the input or from the context's
 * provider, optional description and vpcId strings, two string lists and a tag map. Any other null
 * member is left out.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.CreateRequesterGatewayRequest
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

internal class CreateRequesterGatewayOperationSerializer : HttpSerializer.NonStreaming<CreateRequesterGatewayRequest> {
    /**
     * No input member goes into the URL, so this serializer has no null check before building the
     * request.
     */
    override fun serialize(context: ExecutionContext, input: CreateRequesterGatewayRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            // A create has no label: the path is /requester-gateway.
            path.encodedSegments {
                add(PercentEncoding.Path.encode("requester-gateway"))
            }
        }
        // The body bytes are wrapped as is; setMissing below leaves any Content-Type that is
        // already set.
        val payload = serializeCreateRequesterGatewayOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}

/**
 * Builds the JSON request body. Null members are left out, but clientToken is always written.
 */
internal fun serializeCreateRequesterGatewayOperationBody(context: ExecutionContext, input: CreateRequesterGatewayRequest): ByteArray {
    val serializer = JsonSerializer()
    val CLIENTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("clientToken"))
    val DESCRIPTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("description"))
    val SECURITYGROUPIDS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("securityGroupIds"))
    val SUBNETIDS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("subnetIds"))
    val TAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("tags"))
    val VPCID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("vpcId"))
    // Each descriptor's registration here fixes the index that serializeStruct uses to name its
    // JSON key.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CLIENTTOKEN_DESCRIPTOR)
        field(DESCRIPTION_DESCRIPTOR)
        field(SECURITYGROUPIDS_DESCRIPTOR)
        field(SUBNETIDS_DESCRIPTOR)
        field(TAGS_DESCRIPTOR)
        field(VPCID_DESCRIPTOR)
    }

    // With clientToken "t1", securityGroupIds ["sg-1"] and everything else null, the output is an
    // object with clientToken "t1" and securityGroupIds ["sg-1"] only.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        val clientTokenVal = input.clientToken
        if (clientTokenVal != null) {
            field(CLIENTTOKEN_DESCRIPTOR, clientTokenVal)
        } else {
            // no token given: generate one so retries stay idempotent
            field(CLIENTTOKEN_DESCRIPTOR, context.idempotencyTokenProvider.generateToken())
        }
        input.description?.let { field(DESCRIPTION_DESCRIPTOR, it) }
        // The group ids are written as a JSON array in list order. An empty list gives an empty
        // array, while a null list omits the key.
        input.securityGroupIds?.let {
            listField(SECURITYGROUPIDS_DESCRIPTOR) {
                for (v in it) {
                    serializeString(v)
                }
            }
        }
        // subnetIds follows the same rule: list order is kept, and only null drops the key.
        input.subnetIds?.let {
            listField(SUBNETIDS_DESCRIPTOR) {
                for (v in it) {
                    serializeString(v)
                }
            }
        }
        // Tags are written as string key-value pairs in the map's iteration order; an empty map
        // becomes an empty object.
        input.tags?.let {
            mapField(TAGS_DESCRIPTOR) {
                for ((k, v) in it) {
                    entry(k, v)
                }
            }
        }
        // vpcId is written only when it is non-null.
        input.vpcId?.let { field(VPCID_DESCRIPTOR, it) }
    }
    return serializer.toByteArray()
}
