/*
 * Reads a ModuleConfiguration from a JSON object by looping over its members, storing each
 * recognized one into a builder and building the result at the end. Member names are matched
 * through the field descriptors registered in the object descriptor, and each descriptor's index
 * is what findNextFieldIndex yields for that key. Nested moduleParameters are read by the
 * module-parameters document deserializer, which shares the same deserializer instance and
 * advances it past that member.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.ModuleConfiguration
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeModuleConfigurationDocument(deserializer: Deserializer): ModuleConfiguration {
    val builder = ModuleConfiguration.Builder()
    val DEPENDSON_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("dependsOn"))
    val MODULEPARAMETERS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("moduleParameters"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("name"))
    val VERSION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("version"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(DEPENDSON_DESCRIPTOR)
        field(MODULEPARAMETERS_DESCRIPTOR)
        field(NAME_DESCRIPTOR)
        field(VERSION_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        while (true) {
            // findNextFieldIndex yields null once the object ends, which breaks the loop.
            // Unrecognized keys fall to skipValue, so they are passed over rather than failing the
            // read.
            when (findNextFieldIndex()) {
                DEPENDSON_DESCRIPTOR.index -> builder.dependsOn = deserializer.deserializeList(DEPENDSON_DESCRIPTOR) {
                    val col0 = mutableListOf<String>()
                    while (hasNextElement()) {
                        // A JSON null inside dependsOn is rejected because the list only holds
                        // non-null strings, so ["a", null] throws a DeserializationException.
                        val el0 = if (nextHasValue()) { deserializeString() } else throw DeserializationException("Invalid server response, missing required field from 'dependsOn'.")
                        col0.add(el0)
                    }
                    col0
                }
                MODULEPARAMETERS_DESCRIPTOR.index -> builder.moduleParameters = deserializeModuleParametersDocument(deserializer)
                NAME_DESCRIPTOR.index -> builder.name = deserializeString()
                VERSION_DESCRIPTOR.index -> builder.version = deserializeString()
                null -> break
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
