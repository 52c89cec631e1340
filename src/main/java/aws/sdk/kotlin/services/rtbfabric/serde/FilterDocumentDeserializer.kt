/*
 * Reads a Filter from a JSON object whose only known property, criteria, is an array of
 * FilterCriterion objects. The field loop matches criteria by its descriptor index. Each array
 * element is then passed to deserializeFilterCriterionDocument on the same deserializer, so that
 * call consumes one nested object before the next element is checked.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.Filter
import aws.sdk.kotlin.services.rtbfabric.model.FilterCriterion
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeFilterDocument(deserializer: Deserializer): Filter {
    val builder = Filter.Builder()
    val CRITERIA_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("criteria"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CRITERIA_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // Any key other than criteria falls through to skipValue, and the null branch ends
                // the loop once the object closes.
                CRITERIA_DESCRIPTOR.index -> builder.criteria = deserializer.deserializeList(CRITERIA_DESCRIPTOR) {
                    val col0 = mutableListOf<FilterCriterion>()
                    while (hasNextElement()) {
                        // A null element throws, so [{"path":"p"}, null] fails the whole Filter
                        // instead of being dropped.
                        if (!nextHasValue()) throw DeserializationException("Invalid server response, missing required field from 'criteria'.")
                        val el0 = deserializeFilterCriterionDocument(deserializer)
                        col0.add(el0)
                    }
                    col0
                }
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // correctErrors runs after every field has been read and before build, so it sees the final
    // state of criteria whether or not the key appeared.
    builder.correctErrors()
    return builder.build()
}
