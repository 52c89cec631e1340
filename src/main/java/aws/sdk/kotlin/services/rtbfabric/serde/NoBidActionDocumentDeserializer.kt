/*
 * Reads a NoBidAction JSON object by setting builder fields as keys arrive, then builds the result
 * once the object closes.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.NoBidAction
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeNoBidActionDocument(deserializer: Deserializer): NoBidAction {
    val builder = NoBidAction.Builder()
    val NOBIDREASONCODE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("noBidReasonCode"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(NOBIDREASONCODE_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            // Only noBidReasonCode is read, as an integer; any other key has its value skipped,
            // and a repeated key keeps its last value.
            when (findNextFieldIndex()) {
                NOBIDREASONCODE_DESCRIPTOR.index -> builder.noBidReasonCode = deserializeInt()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // Runs only after the loop has consumed the whole object, just before build().
    builder.correctErrors()
    return builder.build()
}
