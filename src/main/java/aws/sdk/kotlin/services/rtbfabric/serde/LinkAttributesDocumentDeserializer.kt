/*
 * Reads a LinkAttributes object from a deserializer that is already positioned at it, for use
 * inside a larger document. Its one known key, responderErrorMasking, holds an array. Each element
 * of that array is handed to deserializeResponderErrorMaskingForHttpCodeDocument with the same
 * deserializer, so nested reading shares one cursor. Unknown keys are skipped, and the builder
 * goes through correctErrors before it is built and returned.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.LinkAttributes
import aws.sdk.kotlin.services.rtbfabric.model.ResponderErrorMaskingForHttpCode
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeLinkAttributesDocument(deserializer: Deserializer): LinkAttributes {
    val builder = LinkAttributes.Builder()
    val RESPONDERERRORMASKING_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("responderErrorMasking"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(RESPONDERERRORMASKING_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // An empty array gives an empty list, while an absent key leaves the member unset,
                // so the two cases stay distinguishable to callers.
                RESPONDERERRORMASKING_DESCRIPTOR.index -> builder.responderErrorMasking = deserializer.deserializeList(RESPONDERERRORMASKING_DESCRIPTOR) {
                    val col0 = mutableListOf<ResponderErrorMaskingForHttpCode>()
                    while (hasNextElement()) {
                        // A null element fails the whole read rather than leaving a gap.
                        if (!nextHasValue()) throw DeserializationException("Invalid server response, missing required field from 'responderErrorMasking'.")
                        val el0 = deserializeResponderErrorMaskingForHttpCodeDocument(deserializer)
                        col0.add(el0)
                    }
                    col0
                }
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // correctErrors runs only after the whole object has been read, so it sees the final state of
    // every member.
    builder.correctErrors()
    return builder.build()
}
