package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.UpdateLinkModuleFlowRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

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
        // A null list omits the key; an empty list is written as [].
        input.modules?.let { inputList0 ->
            listField(MODULES_DESCRIPTOR) {
                for (el0 in inputList0) {
                    serializeSdkSerializable(asSdkSerializable(el0, ::serializeModuleConfigurationDocument))
                }
            }
        }
    }
    return serializer.toByteArray()
}
