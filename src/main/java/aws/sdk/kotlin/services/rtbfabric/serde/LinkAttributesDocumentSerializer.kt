/*
 * Writes LinkAttributes as a JSON object and is the write-side counterpart of the document reader
 * for the same type. The list member is written one element at a time. Each element is wrapped
 * with asSdkSerializable and serializeResponderErrorMaskingForHttpCodeDocument, so nested objects
 * go through the same serializer.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.LinkAttributes
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeLinkAttributesDocument(serializer: Serializer, input: LinkAttributes) {
    val RESPONDERERRORMASKING_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("responderErrorMasking"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(RESPONDERERRORMASKING_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null list leaves the key out; each element is written by its own document serializer.
        input.responderErrorMasking?.let {
            // An empty list still writes the key, with an empty array, unlike a null list.
            listField(RESPONDERERRORMASKING_DESCRIPTOR) {
                for (el0 in it) {
                    serializeSdkSerializable(asSdkSerializable(el0, ::serializeResponderErrorMaskingForHttpCodeDocument))
                }
            }
        }
    }
}
