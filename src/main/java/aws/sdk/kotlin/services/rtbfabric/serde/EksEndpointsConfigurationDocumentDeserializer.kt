/*
 * Reads one JSON object into an EksEndpointsConfiguration. It draws from a Deserializer supplied
 * by the caller rather than from raw bytes, so it parses a nested object within a larger stream.
 * Six string members are matched by key, unknown keys are skipped, and the builder is corrected
 * and built before returning.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.EksEndpointsConfiguration
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * The deserializer must be positioned at the start of this object; on return, the object has been
 * consumed.
 */
internal fun deserializeEksEndpointsConfigurationDocument(deserializer: Deserializer): EksEndpointsConfiguration {
    val builder = EksEndpointsConfiguration.Builder()
    val CLUSTERAPISERVERCACERTIFICATECHAIN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("clusterApiServerCaCertificateChain"))
    val CLUSTERAPISERVERENDPOINTURI_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("clusterApiServerEndpointUri"))
    val CLUSTERNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("clusterName"))
    val ENDPOINTSRESOURCENAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("endpointsResourceName"))
    val ENDPOINTSRESOURCENAMESPACE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("endpointsResourceNamespace"))
    val ROLEARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("roleArn"))
    // The order of registration sets the indices matched in the when below.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CLUSTERAPISERVERCACERTIFICATECHAIN_DESCRIPTOR)
        field(CLUSTERAPISERVERENDPOINTURI_DESCRIPTOR)
        field(CLUSTERNAME_DESCRIPTOR)
        field(ENDPOINTSRESOURCENAME_DESCRIPTOR)
        field(ENDPOINTSRESOURCENAMESPACE_DESCRIPTOR)
        field(ROLEARN_DESCRIPTOR)
    }
    // Keys can come in any order, and every member is read as a plain string.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                CLUSTERAPISERVERCACERTIFICATECHAIN_DESCRIPTOR.index -> builder.clusterApiServerCaCertificateChain = deserializeString()
                CLUSTERAPISERVERENDPOINTURI_DESCRIPTOR.index -> builder.clusterApiServerEndpointUri = deserializeString()
                CLUSTERNAME_DESCRIPTOR.index -> builder.clusterName = deserializeString()
                ENDPOINTSRESOURCENAME_DESCRIPTOR.index -> builder.endpointsResourceName = deserializeString()
                ENDPOINTSRESOURCENAMESPACE_DESCRIPTOR.index -> builder.endpointsResourceNamespace = deserializeString()
                // roleArn is stored as the raw string with no checks on its format.
                ROLEARN_DESCRIPTOR.index -> builder.roleArn = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // Members the response left out get empty placeholders, so build() passes its checks.
    builder.correctErrors()
    // build() runs only after correctErrors, so a key left out of the object does not by itself
    // stop the build.
    return builder.build()
}
