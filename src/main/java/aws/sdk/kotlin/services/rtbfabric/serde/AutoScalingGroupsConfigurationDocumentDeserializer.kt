/*
 * Reads an AutoScalingGroupsConfiguration from the JSON object at the current position into a
 * Builder. The object holds a list of group names, a nested health check object and a role ARN.
 * Keys are matched by name in whatever order they appear, and unknown keys are skipped. The
 * builder then goes through correctErrors() and build().
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.AutoScalingGroupsConfiguration
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeAutoScalingGroupsConfigurationDocument(deserializer: Deserializer): AutoScalingGroupsConfiguration {
    val builder = AutoScalingGroupsConfiguration.Builder()
    val AUTOSCALINGGROUPNAMES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("autoScalingGroupNames"))
    val HEALTHCHECKCONFIG_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("healthCheckConfig"))
    val ROLEARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("roleArn"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(AUTOSCALINGGROUPNAMES_DESCRIPTOR)
        field(HEALTHCHECKCONFIG_DESCRIPTOR)
        field(ROLEARN_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // The names are gathered into a fresh mutable list and assigned whole. If the key
                // appears twice, the later list replaces the earlier one.
                AUTOSCALINGGROUPNAMES_DESCRIPTOR.index -> builder.autoScalingGroupNames = deserializer.deserializeList(AUTOSCALINGGROUPNAMES_DESCRIPTOR) {
                    val col0 = mutableListOf<String>()
                    // An empty JSON array ends this loop at once and yields an empty list, not
                    // null.
                    while (hasNextElement()) {
                        // A null element is rejected: ["a", null] throws DeserializationException
                        // rather than producing a list with a gap.
                        if (!nextHasValue()) throw DeserializationException("Invalid server response, missing required field from 'autoScalingGroupNames'.")
                        val el0 = deserializeString()
                        col0.add(el0)
                    }
                    col0
                }
                // The nested object is read on the same deserializer, from the current position.
                HEALTHCHECKCONFIG_DESCRIPTOR.index -> builder.healthCheckConfig = deserializeHealthCheckConfigDocument(deserializer)
                ROLEARN_DESCRIPTOR.index -> builder.roleArn = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // Runs only after every key has been read, so it sees the builder's final state.
    builder.correctErrors()
    return builder.build()
}
