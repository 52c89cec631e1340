/*
 * Reads one ResponderErrorMaskingForHttpCode from a JSON deserializer that is positioned at the
 * object. Four field descriptors are registered on an object descriptor. The struct loop matches
 * each incoming key by index and fills a builder, turning enum strings into enum values with
 * fromValue. It reads the same four JSON names that
 * serializeResponderErrorMaskingForHttpCodeDocument writes.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.ResponderErrorMaskingAction
import aws.sdk.kotlin.services.rtbfabric.model.ResponderErrorMaskingForHttpCode
import aws.sdk.kotlin.services.rtbfabric.model.ResponderErrorMaskingLoggingType
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeResponderErrorMaskingForHttpCodeDocument(deserializer: Deserializer): ResponderErrorMaskingForHttpCode {
    val builder = ResponderErrorMaskingForHttpCode.Builder()
    val ACTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("action"))
    val HTTPCODE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("httpCode"))
    val LOGGINGTYPES_DESCRIPTOR =
        SdkFieldDescriptor(SerialKind.List, JsonSerialName("loggingTypes"))
    val RESPONSELOGGINGPERCENTAGE_DESCRIPTOR =
        SdkFieldDescriptor(SerialKind.Float, JsonSerialName("responseLoggingPercentage"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ACTION_DESCRIPTOR)
        field(HTTPCODE_DESCRIPTOR)
        field(LOGGINGTYPES_DESCRIPTOR)
        field(RESPONSELOGGINGPERCENTAGE_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        while (true) {
            when (findNextFieldIndex()) {
                // The action arrives as its string value, and fromValue maps that string to the
                // enum.
                ACTION_DESCRIPTOR.index -> builder.action = deserializeString().let { ResponderErrorMaskingAction.fromValue(it) }
                HTTPCODE_DESCRIPTOR.index -> builder.httpCode = deserializeString()
                // The list is read one element at a time. A JSON null element throws
                // DeserializationException instead of being dropped, so ["X", null] fails the
                // whole object.
                LOGGINGTYPES_DESCRIPTOR.index -> builder.loggingTypes = deserializer.deserializeList(LOGGINGTYPES_DESCRIPTOR) {
                    buildList {
                        while (hasNextElement()) {
                            if (nextHasValue()) add(deserializeString().let { ResponderErrorMaskingLoggingType.fromValue(it) })
                            else throw DeserializationException("Invalid server response, missing required field from 'loggingTypes'.")
                        }
                    }
                }
                // The percentage is read as a JSON number into a Float. When the key is absent,
                // the builder field is never assigned.
                RESPONSELOGGINGPERCENTAGE_DESCRIPTOR.index -> builder.responseLoggingPercentage = deserializeFloat()
                // The end of the object stops the loop, and any key not among the four is skipped.
                null -> break
                else -> skipValue()
            }
        }
    }
    // This runs only after every key has been consumed, so it sees exactly the fields the payload
    // supplied.
    builder.correctErrors()
    return builder.build()
}
