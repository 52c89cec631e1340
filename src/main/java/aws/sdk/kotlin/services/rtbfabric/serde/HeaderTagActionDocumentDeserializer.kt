/*
 * Reads a JSON object into a HeaderTagAction by matching each member key against two string
 * descriptors, "name" and "value", and writing the matched value into a builder. Keys that match
 * neither are skipped, and the builder is built once the object has no more members.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.HeaderTagAction
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeHeaderTagActionDocument(
    deserializer: Deserializer,
): HeaderTagAction {
    val builder = HeaderTagAction.Builder()
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("name"))
    val VALUE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("value"))

    // The when branches below compare findNextFieldIndex against each descriptor's index as
    // registered in this object descriptor.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(NAME_DESCRIPTOR)
        field(VALUE_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            // Returns the index of the descriptor whose serial name matches the next key, or null
            // once the object is exhausted.
            when (findNextFieldIndex()) {
                NAME_DESCRIPTOR.index -> builder.name = deserializeString()
                VALUE_DESCRIPTOR.index -> builder.value = deserializeString()
                // Ending on null is the only exit from the loop; an unknown key falls to skipValue
                // so its value is consumed and parsing stays aligned.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // correctErrors is applied before build, so an absent name or value is left to the builder to
    // handle rather than checked here.
    builder.correctErrors()
    return builder.build()
}
