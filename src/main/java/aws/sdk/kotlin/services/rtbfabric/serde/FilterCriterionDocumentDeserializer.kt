/*
 * Reads a FilterCriterion from a JSON object, filling a builder from the path string and the
 * values string array. deserializeStruct hands back field indexes one at a time until the object
 * ends, and each matched index sets one builder property. After the loop, correctErrors and build
 * produce the result.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.FilterCriterion
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeFilterCriterionDocument(deserializer: Deserializer): FilterCriterion {
    val builder = FilterCriterion.Builder()
    val PATH_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("path"))
    val VALUES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("values"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(PATH_DESCRIPTOR)
        field(VALUES_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // findNextFieldIndex returns null at the end of the object, which is the only way out of
        // this loop. Keys that match no descriptor go to skipValue, so unknown properties do not
        // stop the read.
        loop@while (true) {
            when (findNextFieldIndex()) {
                PATH_DESCRIPTOR.index -> builder.path = deserializeString()
                VALUES_DESCRIPTOR.index -> builder.values = deserializer.deserializeList(VALUES_DESCRIPTOR) {
                    val col0 = mutableListOf<String>()
                    while (hasNextElement()) {
                        // A null entry aborts the whole read, so {"values":["a",null]} throws
                        // rather than giving a one-element list; {"values":["a","b"]} gives
                        // ["a","b"] in order.
                        if (!nextHasValue()) throw DeserializationException("Invalid server response, missing required field from 'values'.")
                        val el0 = deserializeString()
                        col0.add(el0)
                    }
                    col0
                }
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
