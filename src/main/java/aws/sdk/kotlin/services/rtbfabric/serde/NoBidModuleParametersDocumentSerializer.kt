/*
 * Writes a NoBidModuleParameters as a JSON object with passThroughPercentage, reason and
 * reasonCode, the counterpart of deserializeNoBidModuleParametersDocument.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.NoBidModuleParameters
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeNoBidModuleParametersDocument(serializer: Serializer, input: NoBidModuleParameters) {
    val PASSTHROUGHPERCENTAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Float, JsonSerialName("passThroughPercentage"))
    val REASON_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("reason"))
    val REASONCODE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("reasonCode"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(PASSTHROUGHPERCENTAGE_DESCRIPTOR)
        field(REASON_DESCRIPTOR)
        field(REASONCODE_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Each property is written only when it is non-null, so a value whose three properties are
        // null becomes an empty object. Keys go out as reason, reasonCode, passThroughPercentage,
        // not in descriptor order; the deserializer matches keys by name, so order does not
        // matter.
        input.reason?.let { field(REASON_DESCRIPTOR, it) }
        input.reasonCode?.let { field(REASONCODE_DESCRIPTOR, it) }
        input.passThroughPercentage?.let { field(PASSTHROUGHPERCENTAGE_DESCRIPTOR, it) }
    }
}
