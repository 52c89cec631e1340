/*
 * Writes an OpenRtbAttributeModuleParameters value as a JSON object through the given Serializer.
 * Four field descriptors fix each member's JSON name and kind, an object descriptor groups them,
 * and serializeStruct emits the members. Nested filters go to serializeFilterDocument and the
 * action goes to serializeActionDocument.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.OpenRtbAttributeModuleParameters
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

public fun serializeOpenRtbAttributeModuleParametersDocument(serializer: Serializer, input: OpenRtbAttributeModuleParameters) {
    val ACTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("action"))
    val FILTERCONFIGURATION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("filterConfiguration"))
    val FILTERTYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("filterType"))
    val HOLDBACKPERCENTAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Float, JsonSerialName("holdbackPercentage"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ACTION_DESCRIPTOR)
        field(FILTERCONFIGURATION_DESCRIPTOR)
        field(FILTERTYPE_DESCRIPTOR)
        field(HOLDBACKPERCENTAGE_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // The enum is written as its value string, not as the Kotlin constant name.
        field(FILTERTYPE_DESCRIPTOR, input.filterType.value)
        listField(FILTERCONFIGURATION_DESCRIPTOR) {
            // Each filter becomes one element of the JSON list via serializeFilterDocument; an
            // empty filterConfiguration still yields the list field with no elements.
            for (el0 in input.filterConfiguration) {
                serializeSdkSerializable(asSdkSerializable(el0, ::serializeFilterDocument))
            }
        }
        // action is optional: when it is null, no action key is written at all.
        input.action?.let { field(ACTION_DESCRIPTOR, it, ::serializeActionDocument) }
        field(HOLDBACKPERCENTAGE_DESCRIPTOR, input.holdbackPercentage)
    }
}
