/*
 * Writes an AutoScalingGroupsConfiguration as a JSON object with the keys autoScalingGroupNames,
 * healthCheckConfig and roleArn, the same names the matching deserializer reads. The group names
 * and role ARN are written on every call. The health check is written only when present, and
 * through its own serializer.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.AutoScalingGroupsConfiguration
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeAutoScalingGroupsConfigurationDocument(serializer: Serializer, input: AutoScalingGroupsConfiguration) {
    val AUTOSCALINGGROUPNAMES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("autoScalingGroupNames"))
    val HEALTHCHECKCONFIG_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("healthCheckConfig"))
    val ROLEARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("roleArn"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(AUTOSCALINGGROUPNAMES_DESCRIPTOR)
        field(HEALTHCHECKCONFIG_DESCRIPTOR)
        field(ROLEARN_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        listField(AUTOSCALINGGROUPNAMES_DESCRIPTOR) {
            // The names are written in list order with no null check. An empty list produces an
            // empty array rather than dropping the key.
            for (el0 in input.autoScalingGroupNames) {
                serializeString(el0)
            }
        }
        // An absent health check leaves the key out.
        input.healthCheckConfig?.let { field(HEALTHCHECKCONFIG_DESCRIPTOR, it, ::serializeHealthCheckConfigDocument) }
        // roleArn is written unconditionally, unlike the optional health check above.
        field(ROLEARN_DESCRIPTOR, input.roleArn)
    }
}
