/*
 * Builds the HTTP request for tagging a resource. The request is a POST whose path is the literal
 * segment "tags" followed by the encoded resourceArn, and whose body is JSON holding only the tags
 * map. The serializer class sets the method and URL first, then calls
 * serializeTagResourceOperationBody for the body bytes and adds a JSON content type.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.TagResourceRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class TagResourceOperationSerializer : HttpSerializer.NonStreaming<TagResourceRequest> {
    override fun serialize(context: ExecutionContext, input: TagResourceRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            // A null resourceArn fails here with IllegalArgumentException before any body is
            // built, because the ARN forms a path segment.
            require(input.resourceArn != null) { "resourceArn is bound to the URI and must not be null" }
            path.encodedSegments {
                add(PercentEncoding.Path.encode("tags"))
                // The ARN is added as one segment and encoded with the label rule, not the path
                // rule used for "tags".
                add(PercentEncoding.SmithyLabel.encode(input.resourceArn))
            }
        }
        val serializedBody = serializeTagResourceOperationBody(context, input)
        builder.body = HttpBody.fromBytes(serializedBody)
        // setMissing leaves alone any Content-Type header that is already present.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}

internal fun serializeTagResourceOperationBody(context: ExecutionContext, input: TagResourceRequest): ByteArray {
    val serializer = JsonSerializer()
    val TAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("tags"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(TAGS_DESCRIPTOR)
            }
                val objStruct = serializer.beginStruct(OBJ_DESCRIPTOR)
                // When tags is null, the field is left out and the body is just an empty JSON
                // object. Otherwise each map entry is written in the map's iteration order.
                input.tags?.let {
            objStruct.mapField(TAGS_DESCRIPTOR) {
                for ((key, value) in it) {
                    entry(key, value)
                }
            }
        }
                    objStruct.endStruct()
    return serializer.toByteArray()
}
