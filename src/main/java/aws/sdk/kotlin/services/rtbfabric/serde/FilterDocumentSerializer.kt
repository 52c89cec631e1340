/*
 * Writes a Filter as a JSON object whose one member, criteria, is an array in which each element
 * is written by the filter-criterion document serializer.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.Filter
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

/**
 * criteria is iterated with no null check, so this code takes it as a non-null list. An empty list
 * writes an empty array.
 */
internal fun serializeFilterDocument(serializer: Serializer, input: Filter) {
    val CRITERIA_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("criteria"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CRITERIA_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Each criterion is written by its own document serializer, in list order.
        listField(CRITERIA_DESCRIPTOR) {
            // Each criterion is wrapped with asSdkSerializable so that the list writer can
            // serialize it as a nested object.
            for (el0 in input.criteria) {
                serializeSdkSerializable(asSdkSerializable(el0, ::serializeFilterCriterionDocument))
            }
        }
    }
}
