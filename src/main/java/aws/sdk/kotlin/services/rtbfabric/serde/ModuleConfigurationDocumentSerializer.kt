/*
 * Writes a ModuleConfiguration as a JSON object, using the same member names the document
 * deserializer reads. The optional members version, dependsOn and moduleParameters are written
 * only when non-null, while name is always written. moduleParameters is delegated to the
 * module-parameters document serializer.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.ModuleConfiguration
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

fun serializeModuleConfigurationDocument(serializer: Serializer, input: ModuleConfiguration) {
    val DEPENDSON_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("dependsOn"))
    val MODULEPARAMETERS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("moduleParameters"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("name"))
    val VERSION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("version"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(DEPENDSON_DESCRIPTOR)
        field(MODULEPARAMETERS_DESCRIPTOR)
        field(NAME_DESCRIPTOR)
        field(VERSION_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Members are written in the order version, name, dependsOn, moduleParameters, which
        // differs from the descriptor registration order.
        input.version?.let { field(VERSION_DESCRIPTOR, it) }
        field(NAME_DESCRIPTOR, input.name)
        // A null dependsOn omits the key entirely, whereas an empty list still writes dependsOn as
        // [].
        input.dependsOn?.let { inputList0 ->
            listField(DEPENDSON_DESCRIPTOR) {
                for (el0 in inputList0) {
                    serializeString(el0)
                }
            }
        }
        input.moduleParameters?.let { field(MODULEPARAMETERS_DESCRIPTOR, it, ::serializeModuleParametersDocument) }
    }
}
