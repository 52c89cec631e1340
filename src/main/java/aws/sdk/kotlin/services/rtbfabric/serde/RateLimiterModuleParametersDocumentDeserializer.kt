/*
 * Reads RateLimiterModuleParameters from a JSON object whose only recognised member is tps, a
 * float. It collects tps in a builder and builds the result once the object is consumed.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.RateLimiterModuleParameters
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

public fun deserializeRateLimiterModuleParametersDocument(deserializer: Deserializer): RateLimiterModuleParameters {
    val builder = RateLimiterModuleParameters.Builder()
    val TPS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Float, JsonSerialName("tps"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(TPS_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            // Any name other than tps is skipped with skipValue. The loop stops when no field
            // remains, so an empty object leaves tps unset before correctErrors runs.
            when (findNextFieldIndex()) {
                TPS_DESCRIPTOR.index -> builder.tps = deserializeFloat()

                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
