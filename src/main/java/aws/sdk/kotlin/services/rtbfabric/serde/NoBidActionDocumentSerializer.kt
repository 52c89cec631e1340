/*
 * Writes a NoBidAction as a JSON object under the same noBidReasonCode key that
 * deserializeNoBidActionDocument reads.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.NoBidAction
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeNoBidActionDocument(serializer: Serializer, input: NoBidAction) {
    val NOBIDREASONCODE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("noBidReasonCode") )
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(NOBIDREASONCODE_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null code omits the key, so the output is {}; a code of 8 gives {"noBidReasonCode":8}.
        input.noBidReasonCode?.let { field(NOBIDREASONCODE_DESCRIPTOR, it) }
    }
}
