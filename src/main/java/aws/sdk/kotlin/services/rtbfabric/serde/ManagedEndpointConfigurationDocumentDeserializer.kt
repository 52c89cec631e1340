/*
 * Reads a JSON union object into one ManagedEndpointConfiguration variant. autoScalingGroups and
 * eksEndpoints each pass their nested object to its own document reader and wrap the result, while
 * any other key yields SdkUnknown. A single mutable value holds the latest variant read.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.ManagedEndpointConfiguration
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.IgnoreKey
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Reads a union object into one ManagedEndpointConfiguration variant; if several member keys
 * appear, the last one wins.
 */
internal fun deserializeManagedEndpointConfigurationDocument(deserializer: Deserializer): ManagedEndpointConfiguration {
    var value: ManagedEndpointConfiguration? = null
    val AUTOSCALINGGROUPS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("autoScalingGroups"))
    val EKSENDPOINTS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("eksEndpoints"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        // IgnoreKey keeps a "__type" key out of the else branch, so that key is not taken as an
        // unknown member.
        trait(IgnoreKey("__type"))
        field(AUTOSCALINGGROUPS_DESCRIPTOR)
        field(EKSENDPOINTS_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                AUTOSCALINGGROUPS_DESCRIPTOR.index -> value = ManagedEndpointConfiguration.AutoScalingGroups(deserializeAutoScalingGroupsConfigurationDocument(deserializer))
                EKSENDPOINTS_DESCRIPTOR.index -> value = ManagedEndpointConfiguration.EksEndpoints(deserializeEksEndpointsConfigurationDocument(deserializer))
                null -> break@loop
                else -> {
                    // An unknown member's value is skipped and dropped.
                    skipValue()
                    // Unknown keys assign too, so {"eksEndpoints":{...},"other":1} ends as
                    // SdkUnknown, while the reverse key order ends as EksEndpoints.
                    value = ManagedEndpointConfiguration.SdkUnknown
                }
            }
        }
    }
    // An object with no member keys, such as {}, leaves value null and throws here.
    return value ?: throw DeserializationException("Deserialized union value unexpectedly null: ManagedEndpointConfiguration")
}
