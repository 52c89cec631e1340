/*
 * Reads an Action union from the JSON object at the deserializer's current position. Each
 * recognized key builds its variant by handing the same deserializer to the nested headerTag or
 * noBid reader. The loop runs until no keys remain, and an object that set no variant raises
 * DeserializationException.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.Action
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.IgnoreKey
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Reads a union object into one Action variant; if several member keys appear, the last one wins.
 */
internal fun deserializeActionDocument(deserializer: Deserializer): Action {
    var value: Action? = null
    val HEADERTAG_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("headerTag"))
    val NOBID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("noBid"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        // The __type key is marked to be ignored, so it neither selects a variant nor turns the
        // value into SdkUnknown.
        trait(IgnoreKey("__type"))
        field(HEADERTAG_DESCRIPTOR)
        field(NOBID_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                HEADERTAG_DESCRIPTOR.index -> value = Action.HeaderTag(deserializeHeaderTagActionDocument(deserializer))
                NOBID_DESCRIPTOR.index -> value = Action.NoBid(deserializeNoBidActionDocument(deserializer))
                null -> break@loop
                else -> {
                    // An unknown member's value is skipped and dropped.
                    skipValue()
                    // Order matters: {"noBid":{},"extra":1} ends as SdkUnknown because the unknown
                    // key comes last, while {"extra":1,"noBid":{}} ends as NoBid.
                    value = Action.SdkUnknown
                }
            }
        }
    }
    // Example: {} or an object holding only __type leaves value null, and the call throws here.
    return value ?: throw DeserializationException("Deserialized union value unexpectedly null: Action")
}
