/*
 * Writes a ManagedEndpointConfiguration union value as a JSON object with exactly one member,
 * either autoScalingGroups or eksEndpoints, chosen by the variant's runtime type. The field
 * descriptors are built on each call and registered in an object descriptor that serializeStruct
 * receives before any field is written. The variant's payload is then handed to the matching
 * nested document serializer.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.ManagedEndpointConfiguration
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.SerializationException
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

fun serializeManagedEndpointConfigurationDocument(serializer: Serializer, input: ManagedEndpointConfiguration) {
    val AUTOSCALINGGROUPS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("autoScalingGroups"))
    val EKSENDPOINTS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("eksEndpoints"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(AUTOSCALINGGROUPS_DESCRIPTOR)
        field(EKSENDPOINTS_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Only the member matching the variant is emitted, so the output never carries both keys.
        // An SdkUnknown variant has no wire name and throws SerializationException.
        when (input) {
            is ManagedEndpointConfiguration.AutoScalingGroups ->field(AUTOSCALINGGROUPS_DESCRIPTOR, input.value, ::serializeAutoScalingGroupsConfigurationDocument)
            is ManagedEndpointConfiguration.EksEndpoints ->field(EKSENDPOINTS_DESCRIPTOR, input.value, ::serializeEksEndpointsConfigurationDocument)
            is ManagedEndpointConfiguration.SdkUnknown -> throw SerializationException("Cannot serialize SdkUnknown")
            
        }
    }
}
