/*
 * Writes LinkLogSettings as a JSON object with at most one key, the float samplingPercentage, for
 * embedding in a larger document.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.LinkLogSettings
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeLinkLogSettingsDocument(serializer: Serializer, input: LinkLogSettings) {
    // The Float kind matches the one the reader uses, so a written value such as 12.5 reads back
    // as the same float.
    val SAMPLINGPERCENTAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Float, JsonSerialName("samplingPercentage"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(SAMPLINGPERCENTAGE_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null percentage omits the key, so unset settings write an empty object.
        input.samplingPercentage?.let { field(SAMPLINGPERCENTAGE_DESCRIPTOR, it) }
    }
}
