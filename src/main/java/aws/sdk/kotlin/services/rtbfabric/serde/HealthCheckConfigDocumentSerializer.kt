/*
 * Writes a HealthCheckConfig as a JSON object through a Serializer that the caller supplies. Each
 * member gets a field descriptor that names its JSON key and kind, and the descriptors are
 * gathered into one object descriptor. serializeStruct then emits one field for each non-null
 * member. The caller owns the serializer and decides where in the enclosing document this object
 * lands.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.HealthCheckConfig
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

/**
 * Writes only the members that are set; a null member produces no key.
 */
internal fun serializeHealthCheckConfigDocument(serializer: Serializer, input: HealthCheckConfig) {
    // The descriptors are rebuilt on every call, and their JSON names are written as the key text,
    // so a renamed string here changes the wire format.
    val HEALTHYTHRESHOLDCOUNT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("healthyThresholdCount"))
    val INTERVALSECONDS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("intervalSeconds"))
    val PATH_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("path"))
    val PORT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("port"))
    val PROTOCOL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("protocol"))
    val STATUSCODEMATCHER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("statusCodeMatcher"))
    val TIMEOUTMS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("timeoutMs"))
    val UNHEALTHYTHRESHOLDCOUNT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("unhealthyThresholdCount"))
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
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Integer members are written as JSON numbers with no range check here, so a port of 0 or
        // a negative timeout passes through unchanged.
        input.healthyThresholdCount?.let { field(HEALTHYTHRESHOLDCOUNT_DESCRIPTOR, it) }
        input.intervalSeconds?.let { field(INTERVALSECONDS_DESCRIPTOR, it) }
        input.path?.let { field(PATH_DESCRIPTOR, it) }
        input.port?.let { field(PORT_DESCRIPTOR, it) }
        // The enum is written as its wire string.
        input.protocol?.let { field(PROTOCOL_DESCRIPTOR, it.value) }
        // statusCodeMatcher is sent as a plain string, and its contents are not parsed or checked
        // here.
        input.statusCodeMatcher?.let { field(STATUSCODEMATCHER_DESCRIPTOR, it) }
        input.timeoutMs?.let { field(TIMEOUTMS_DESCRIPTOR, it) }
        input.unhealthyThresholdCount?.let { field(UNHEALTHYTHRESHOLDCOUNT_DESCRIPTOR, it) }
    }
}
