/*
 * Writes an Action union as a JSON object whose single key names the variant. The nested value is
 * passed to the headerTag or noBid serializer. The key names match those the Action deserializer
 * reads, so the two functions agree on the wire shape.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.Action
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.SerializationException
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

/**
 * Writes exactly one key, the one matching the variant.
 */
internal fun serializeActionDocument(serializer: Serializer, input: Action) {
    val HEADERTAG_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("headerTag"))
    val NOBID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("noBid"))
    // Both fields are registered although each call writes only one of them. The descriptor
    // describes the whole union, not the chosen variant.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(HEADERTAG_DESCRIPTOR)
        field(NOBID_DESCRIPTOR)
    }
    // The when covers every Action subtype, so adding a variant means adding both a descriptor and
    // a branch here.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // SdkUnknown has no member to send, so it fails instead of writing an empty object.
        when (input) {
            is Action.HeaderTag -> field(HEADERTAG_DESCRIPTOR, input.value, ::serializeHeaderTagActionDocument)
            is Action.NoBid -> field(NOBID_DESCRIPTOR, input.value, ::serializeNoBidActionDocument)
            is Action.SdkUnknown -> throw SerializationException("Cannot serialize SdkUnknown")
        }
    }
}
