/*
 * Writes a ResponderErrorMaskingForHttpCode as a JSON object, using the same four field names that
 * the deserializer above reads. httpCode, action and the loggingTypes list are passed to the
 * serializer without any null check. responseLoggingPercentage is written only when it is not
 * null.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.ResponderErrorMaskingForHttpCode
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

fun serializeResponderErrorMaskingForHttpCodeDocument(serializer: Serializer, input: ResponderErrorMaskingForHttpCode) {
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
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Fields are written in a different order from the one the descriptors were registered in.
        // The deserializer matches keys by name, so it accepts them in any order.
        field(HTTPCODE_DESCRIPTOR, input.httpCode)
        // The enum is written as its value string, which is the same string fromValue maps back
        // when reading.
        field(ACTION_DESCRIPTOR, input.action.value)
        listField(LOGGINGTYPES_DESCRIPTOR) {
            // An empty list still writes "loggingTypes" as an empty JSON array.
            for (loggingTypesElement in input.loggingTypes) {
                serializeString(loggingTypesElement.value)
            }
        }
        // A null percentage leaves the key out entirely rather than writing a JSON null.
        if (input.responseLoggingPercentage != null) {
            field(RESPONSELOGGINGPERCENTAGE_DESCRIPTOR, input.responseLoggingPercentage)
        }
    }
}
