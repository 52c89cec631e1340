/*
 * Writes RateLimiterModuleParameters as a JSON object with at most the single float key tps, so an
 * unset tps produces {}.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.RateLimiterModuleParameters
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeRateLimiterModuleParametersDocument(serializer: Serializer, input: RateLimiterModuleParameters) {
    val TPS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Float, JsonSerialName("tps"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(TPS_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null tps omits the key rather than writing a JSON null.
        input.tps?.let { field(TPS_DESCRIPTOR, it) }
    }
}
