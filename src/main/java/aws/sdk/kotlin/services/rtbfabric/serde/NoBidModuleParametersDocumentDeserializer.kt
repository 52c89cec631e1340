/*
 * Reads a JSON object into a NoBidModuleParameters by matching each key to one of three field
 * descriptors, filling a builder as keys arrive and building once the object ends;
 * serializeNoBidModuleParametersDocument writes the same three keys.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.NoBidModuleParameters
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeNoBidModuleParametersDocument(deserializer: Deserializer): NoBidModuleParameters {
    val builder = NoBidModuleParameters.Builder()
    // Descriptors are rebuilt on every call, and their JSON names must match the serializer's
    // exactly, or a value falls through to skipValue and is lost.
    val PASSTHROUGHPERCENTAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Float, JsonSerialName("passThroughPercentage"))
    val REASON_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("reason"))
    val REASONCODE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("reasonCode"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(PASSTHROUGHPERCENTAGE_DESCRIPTOR)
        field(REASON_DESCRIPTOR)
        field(REASONCODE_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                PASSTHROUGHPERCENTAGE_DESCRIPTOR.index -> builder.passThroughPercentage = deserializeFloat()
                REASON_DESCRIPTOR.index -> builder.reason = deserializeString()
                REASONCODE_DESCRIPTOR.index -> builder.reasonCode = deserializeInt()
                // A null index means the object has no more keys, and any key that is not
                // registered is skipped, so unknown fields are ignored rather than failing.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // correctErrors runs only after every key has been read, just before build.
    builder.correctErrors()
    return builder.build()
}
