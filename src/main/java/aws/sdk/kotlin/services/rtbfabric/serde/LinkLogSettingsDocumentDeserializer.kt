/*
 * Reads a LinkLogSettings object from a deserializer that is already positioned at it.
 * samplingPercentage is taken as a float and any other key is skipped. The value is then built
 * after correctErrors and returned.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.LinkLogSettings
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeLinkLogSettingsDocument(deserializer: Deserializer): LinkLogSettings {
    val builder = LinkLogSettings.Builder()
    val SAMPLINGPERCENTAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Float, JsonSerialName("samplingPercentage"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(SAMPLINGPERCENTAGE_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // The value is read as a Float, so a JSON value such as 12.5 keeps its fraction.
                // No range check on the percentage happens here.
                SAMPLINGPERCENTAGE_DESCRIPTOR.index -> builder.samplingPercentage = deserializeFloat()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
