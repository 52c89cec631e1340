/*
 * Reads one JSON object into the ModuleParameters union by turning each recognised member key into
 * its variant, with the nested object handed to that variant's own document deserializer.
 * Descriptor indices link keys to branches, and the last member read becomes the result.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.ModuleParameters
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.IgnoreKey
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeModuleParametersDocument(deserializer: Deserializer): ModuleParameters {
    // Stays null until a member is read; a later member replaces an earlier one, so
    // {"noBid":{},"rateLimiter":{}} ends as RateLimiter.
    var value: ModuleParameters? = null
    val NOBID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("noBid"))
    val OPENRTBATTRIBUTE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("openRtbAttribute"))
    val RATELIMITER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("rateLimiter"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        // Marks "__type" as a key to ignore rather than an unknown member.
        trait(IgnoreKey("__type"))
        field(NOBID_DESCRIPTOR)
        field(OPENRTBATTRIBUTE_DESCRIPTOR)
        field(RATELIMITER_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when(findNextFieldIndex()) {
                NOBID_DESCRIPTOR.index -> value = ModuleParameters.NoBid(deserializeNoBidModuleParametersDocument(deserializer))
                OPENRTBATTRIBUTE_DESCRIPTOR.index -> value = ModuleParameters.OpenRtbAttribute(deserializeOpenRtbAttributeModuleParametersDocument(deserializer))
                RATELIMITER_DESCRIPTOR.index -> value = ModuleParameters.RateLimiter(deserializeRateLimiterModuleParametersDocument(deserializer))
                null -> break@loop
                else -> {
                    // The unknown value is skipped so the reader stays in step; SdkUnknown remains
                    // only if no known member follows.
                    skipValue()
                    value = ModuleParameters.SdkUnknown
                }
            }
        }
    }
    // An empty object {} leaves value null and fails here.
    return value ?: throw DeserializationException("Deserialized union value unexpectedly null: ModuleParameters")
}
