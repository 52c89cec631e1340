/*
 * Reads a JSON object into an OpenRtbAttributeModuleParameters, dispatching each key through its
 * field descriptor. Nested values go to deserializeActionDocument and deserializeFilterDocument,
 * which read from the same deserializer, so each must consume exactly its own value before control
 * returns to the key loop. Unknown keys are skipped, and the result is built after correctErrors.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.Filter
import aws.sdk.kotlin.services.rtbfabric.model.FilterType
import aws.sdk.kotlin.services.rtbfabric.model.OpenRtbAttributeModuleParameters
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeOpenRtbAttributeModuleParametersDocument(deserializer: Deserializer): OpenRtbAttributeModuleParameters {
    val builder = OpenRtbAttributeModuleParameters.Builder()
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
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // action is a nested object, so reading it is delegated rather than done inline.
                ACTION_DESCRIPTOR.index -> builder.action = deserializeActionDocument(deserializer)
                // filterConfiguration is gathered into a fresh list, so an empty JSON array gives
                // an empty list, not null.
                FILTERCONFIGURATION_DESCRIPTOR.index -> builder.filterConfiguration = deserializer.deserializeList(FILTERCONFIGURATION_DESCRIPTOR) {
                    val col0 = mutableListOf<Filter>()
                    while (hasNextElement()) {
                        // A null entry in the array throws DeserializationException instead of
                        // being skipped, so for example [{...}, null] fails the whole response.
                        if (!nextHasValue()) throw DeserializationException("Invalid server response, missing required field from 'filterConfiguration'.")
                        val el0 = deserializeFilterDocument(deserializer)
                        col0.add(el0)
                    }
                    col0
                }
                // filterType arrives as a string and is mapped to FilterType by fromValue.
                FILTERTYPE_DESCRIPTOR.index -> builder.filterType = FilterType.fromValue(deserializeString())
                HOLDBACKPERCENTAGE_DESCRIPTOR.index -> builder.holdbackPercentage = deserializeFloat()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
