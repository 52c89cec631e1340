/*
 * Reads a JSON object into a HealthCheckConfig by matching member keys against eight field
 * descriptors and storing each value into a builder. Integer, string and enum members each use
 * their own read call, and the protocol string is converted to the Protocol type. Keys that match
 * no descriptor are skipped, and the builder is corrected and built once the object ends.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.HealthCheckConfig
import aws.sdk.kotlin.services.rtbfabric.model.Protocol
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeHealthCheckConfigDocument(
    deserializer: Deserializer,
): HealthCheckConfig {
    val builder = HealthCheckConfig.Builder()
    // Descriptors marked Integer are read with deserializeInt in the loop below, covering the two
    // threshold counts, intervalSeconds, port and timeoutMs.
    val HEALTHYTHRESHOLDCOUNT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("healthyThresholdCount"))
    val INTERVALSECONDS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("intervalSeconds"))
    val PATH_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("path"))
    val PORT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("port"))
    // Although its kind is Enum, protocol is read as a plain string and then mapped with
    // Protocol.fromValue.
    val PROTOCOL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("protocol"))
    val STATUSCODEMATCHER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("statusCodeMatcher"))
    val TIMEOUTMS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("timeoutMs"))
    val UNHEALTHYTHRESHOLDCOUNT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("unhealthyThresholdCount"))

    // Every descriptor must be registered here, or its index would not line up with a branch in
    // the when below.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(HEALTHYTHRESHOLDCOUNT_DESCRIPTOR)
        field(INTERVALSECONDS_DESCRIPTOR)
        field(PATH_DESCRIPTOR)
        field(PORT_DESCRIPTOR)
        field(PROTOCOL_DESCRIPTOR)
        field(STATUSCODEMATCHER_DESCRIPTOR)
        field(TIMEOUTMS_DESCRIPTOR)
        field(UNHEALTHYTHRESHOLDCOUNT_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                HEALTHYTHRESHOLDCOUNT_DESCRIPTOR.index -> builder.healthyThresholdCount = deserializeInt()
                INTERVALSECONDS_DESCRIPTOR.index -> builder.intervalSeconds = deserializeInt()
                PATH_DESCRIPTOR.index -> builder.path = deserializeString()
                PORT_DESCRIPTOR.index -> builder.port = deserializeInt()
                // The raw string is handed to Protocol.fromValue, which decides how the text maps
                // onto a Protocol value.
                PROTOCOL_DESCRIPTOR.index -> builder.protocol = Protocol.fromValue(deserializeString())
                STATUSCODEMATCHER_DESCRIPTOR.index -> builder.statusCodeMatcher = deserializeString()
                TIMEOUTMS_DESCRIPTOR.index -> builder.timeoutMs = deserializeInt()
                UNHEALTHYTHRESHOLDCOUNT_DESCRIPTOR.index -> builder.unhealthyThresholdCount = deserializeInt()
                // The loop ends only when findNextFieldIndex reports no further keys; unmatched
                // keys go to skipValue so their values are consumed.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // correctErrors runs on the filled builder before build, so members the document omitted are
    // left to the builder to handle.
    builder.correctErrors()
    return builder.build()
}
