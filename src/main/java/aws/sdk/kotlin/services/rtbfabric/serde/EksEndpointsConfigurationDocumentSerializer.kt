/*
 * Writes an EksEndpointsConfiguration as a JSON object with six string properties, each under the
 * key named in its JsonSerialName descriptor. The descriptors are created again on every call and
 * registered together in OBJ_DESCRIPTOR. That descriptor is then passed to serializeStruct, which
 * writes each property as its field call runs.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.EksEndpointsConfiguration
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeEksEndpointsConfigurationDocument(serializer: Serializer, input: EksEndpointsConfiguration) {
    // Each descriptor ties the string kind to the exact JSON key, and the key text is what appears
    // on the wire, not the model property name, so changing it changes the output format.
    val CLUSTERAPISERVERCACERTIFICATECHAIN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("clusterApiServerCaCertificateChain"))
    val CLUSTERAPISERVERENDPOINTURI_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("clusterApiServerEndpointUri"))
    val CLUSTERNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("clusterName"))
    val ENDPOINTSRESOURCENAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("endpointsResourceName"))
    val ENDPOINTSRESOURCENAMESPACE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("endpointsResourceNamespace"))
    val ROLEARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("roleArn"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CLUSTERAPISERVERCACERTIFICATECHAIN_DESCRIPTOR)
        field(CLUSTERAPISERVERENDPOINTURI_DESCRIPTOR)
        field(CLUSTERNAME_DESCRIPTOR)
        field(ENDPOINTSRESOURCENAME_DESCRIPTOR)
        field(ENDPOINTSRESOURCENAMESPACE_DESCRIPTOR)
        field(ROLEARN_DESCRIPTOR)
    }

    // Properties come out in the order of the field calls below, not the order they were
    // registered in OBJ_DESCRIPTOR, so endpointsResourceName is written first and roleArn last.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        field(ENDPOINTSRESOURCENAME_DESCRIPTOR, input.endpointsResourceName)
        field(ENDPOINTSRESOURCENAMESPACE_DESCRIPTOR, input.endpointsResourceNamespace)
        field(CLUSTERAPISERVERENDPOINTURI_DESCRIPTOR, input.clusterApiServerEndpointUri)
        field(CLUSTERAPISERVERCACERTIFICATECHAIN_DESCRIPTOR, input.clusterApiServerCaCertificateChain)
        field(CLUSTERNAME_DESCRIPTOR, input.clusterName)
        field(ROLEARN_DESCRIPTOR, input.roleArn)
    }
}
