/*
 * Writes a ModuleParameters union as a JSON object with exactly one member key, picked by the
 * variant's runtime type, whose value comes from that variant's own document serializer. It uses
 * the same three keys that deserializeModuleParametersDocument reads.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.ModuleParameters
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.SerializationException
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeModuleParametersDocument(serializer: Serializer, input: ModuleParameters) {
    val NOBID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("noBid") )
    val OPENRTBATTRIBUTE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("openRtbAttribute") )
    val RATELIMITER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("rateLimiter") )
    // All three keys are declared, but each call writes only one of them.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(NOBID_DESCRIPTOR)
        field(OPENRTBATTRIBUTE_DESCRIPTOR)
        field(RATELIMITER_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // SdkUnknown, which the deserializer sets for an unrecognised key, has no data to write,
        // so it fails with SerializationException instead of emitting an object.
        when (input) {
            is ModuleParameters.NoBid -> field(NOBID_DESCRIPTOR, input.value, ::serializeNoBidModuleParametersDocument)
            is ModuleParameters.OpenRtbAttribute -> field(OPENRTBATTRIBUTE_DESCRIPTOR, input.value, ::serializeOpenRtbAttributeModuleParametersDocument)
            is ModuleParameters.RateLimiter -> field(RATELIMITER_DESCRIPTOR, input.value, ::serializeRateLimiterModuleParametersDocument)
            is ModuleParameters.SdkUnknown -> throw SerializationException("Cannot serialize SdkUnknown")
        }
    }
}
