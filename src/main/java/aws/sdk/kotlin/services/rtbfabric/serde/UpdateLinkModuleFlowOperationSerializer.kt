/*
 * Builds the HTTP request for UpdateLinkModuleFlow as a POST to
 * gateway/{gatewayId}/link/{linkId}/module-flow. Both ids must be set, because they form the path.
 * The request body is a JSON object that holds the modules list. That body is written by
 * serializeUpdateLinkModuleFlowOperationBody, which the serializer class calls after it builds the
 * URL.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.UpdateLinkModuleFlowRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class UpdateLinkModuleFlowOperationSerializer : HttpSerializer.NonStreaming<UpdateLinkModuleFlowRequest> {
    override fun serialize(context: ExecutionContext, input: UpdateLinkModuleFlowRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            // Either id being null fails with IllegalArgumentException before the URL is built.
            requireNotNull(input.gatewayId) { "gatewayId is bound to the URI and must not be null" }
            requireNotNull(input.linkId) { "linkId is bound to the URI and must not be null" }
            path.encodedSegments {
                add(PercentEncoding.Path.encode("gateway"))
                // The ids are encoded with label rules, while the literal segments use path rules.
                add(PercentEncoding.SmithyLabel.encode(input.gatewayId))
                add(PercentEncoding.Path.encode("link"))
                add(PercentEncoding.SmithyLabel.encode(input.linkId))
                add(PercentEncoding.Path.encode("module-flow"))
            }
        }
        // A body is set even when modules is null, because the serializer still writes the
        // enclosing JSON object.
        val payload = serializeUpdateLinkModuleFlowOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)
        if (builder.body !is HttpBody.Empty) {
            // setMissing keeps any Content-Type already on the request and adds application/json
            // only when none is present.
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}

/**
 * Builds the JSON body for UpdateLinkModuleFlow: the modules list, each element written as a
 * ModuleConfiguration document. The ids travel in the path.
 */
internal fun serializeUpdateLinkModuleFlowOperationBody(context: ExecutionContext, input: UpdateLinkModuleFlowRequest): ByteArray {
    val serializer = JsonSerializer()
    val MODULES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("modules"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(MODULES_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null modules list leaves the field out, so the object is empty. An empty list is still
        // written as modules with no elements.
        input.modules?.let { inputList0 ->
            listField(MODULES_DESCRIPTOR) {
                for (el0 in inputList0) {
                    // Each list element is wrapped so that serializeModuleConfigurationDocument
                    // writes it as a nested object inside the array.
                    serializeSdkSerializable(asSdkSerializable(el0, ::serializeModuleConfigurationDocument))
                }
            }
        }
    }
    // Returns the finished JSON text as bytes, which the serializer class wraps as the HTTP body.
    return serializer.toByteArray()
}
