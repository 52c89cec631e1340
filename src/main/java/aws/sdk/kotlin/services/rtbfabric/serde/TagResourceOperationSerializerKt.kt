package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.TagResourceRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer

/**
 * The body holds only tags, because resourceArn travels in the URI.
 */
internal fun serializeTagResourceOperationBody(context: ExecutionContext, input: TagResourceRequest): ByteArray {
    val serializer = JsonSerializer()
    val TAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("tags"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(TAGS_DESCRIPTOR)
            }
                val objStruct = serializer.beginStruct(OBJ_DESCRIPTOR)
                // Null tags omit the field and give {}. An empty map still writes "tags": {}.
                input.tags?.let {
            objStruct.mapField(TAGS_DESCRIPTOR) {
                // Entries are written in the map's own iteration order.
                for ((key, value) in it) {
                    entry(key, value)
                }
            }
        }
                    objStruct.endStruct()
    return serializer.toByteArray()
}
