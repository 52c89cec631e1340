/*
 * Reads one link entry of a ListLinks JSON response into a ListLinksResponseStructure. Field
 * descriptors map JSON member names to kinds, the object descriptor groups them, and a single loop
 * over the struct matches each incoming member by descriptor index and stores the converted value
 * in the builder. Nested attributes, log settings and module configurations are handed to their
 * own document deserializers, which read from the same deserializer so the stream position stays
 * in step. The builder is corrected and built only after the whole object is consumed.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.ConnectivityType
import aws.sdk.kotlin.services.rtbfabric.model.LinkDirection
import aws.sdk.kotlin.services.rtbfabric.model.LinkStatus
import aws.sdk.kotlin.services.rtbfabric.model.ListLinksResponseStructure
import aws.sdk.kotlin.services.rtbfabric.model.ModuleConfiguration
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeMap
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.TimestampFormat

fun deserializeListLinksResponseStructureDocument(deserializer: Deserializer): ListLinksResponseStructure {
    val builder = ListLinksResponseStructure.Builder()
    // Each descriptor pairs a serial kind with the exact JSON member name; a name that does not
    // match the payload means that member falls to skipValue and stays unset.
    val ATTRIBUTES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("attributes"))
    val CONNECTIVITYTYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("connectivityType"))
    val CREATEDAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("createdAt"))
    val DIRECTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("direction"))
    val FLOWMODULES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("flowModules"))
    val GATEWAYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("gatewayId"))
    val LINKID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("linkId"))
    val LOGSETTINGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("logSettings"))
    val PEERGATEWAYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("peerGatewayId"))
    val PENDINGFLOWMODULES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("pendingFlowModules"))
    val PUBLICENDPOINT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("publicEndpoint"))
    val STATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("status"))
    val TAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("tags"))
    val UPDATEDAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("updatedAt"))

    // Adding the descriptors to the object descriptor is what gives each one the index compared
    // against in the loop below.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ATTRIBUTES_DESCRIPTOR)
        field(CONNECTIVITYTYPE_DESCRIPTOR)
        field(CREATEDAT_DESCRIPTOR)
        field(DIRECTION_DESCRIPTOR)
        field(FLOWMODULES_DESCRIPTOR)
        field(GATEWAYID_DESCRIPTOR)
        field(LINKID_DESCRIPTOR)
        field(LOGSETTINGS_DESCRIPTOR)
        field(PEERGATEWAYID_DESCRIPTOR)
        field(PENDINGFLOWMODULES_DESCRIPTOR)
        field(PUBLICENDPOINT_DESCRIPTOR)
        field(STATUS_DESCRIPTOR)
        field(TAGS_DESCRIPTOR)
        field(UPDATEDAT_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            // Members may arrive in any order; if a member repeats, the later value overwrites the
            // earlier one in the builder.
            when (findNextFieldIndex()) {
                ATTRIBUTES_DESCRIPTOR.index -> builder.attributes = deserializeLinkAttributesDocument(deserializer)
                // Enum members are read as strings and converted with fromValue, so the builder
                // holds the enum type rather than the raw text.
                CONNECTIVITYTYPE_DESCRIPTOR.index -> builder.connectivityType = ConnectivityType.fromValue(deserializeString())
                // Both timestamps are read as epoch seconds, so a numeric value such as 1700000000
                // becomes the Instant that many seconds after the epoch.
                CREATEDAT_DESCRIPTOR.index -> builder.createdAt = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                DIRECTION_DESCRIPTOR.index -> builder.direction = LinkDirection.fromValue(deserializeString())
                // An empty JSON array gives an empty list, while an explicit null element such as
                // [null] aborts the whole read with a DeserializationException.
                FLOWMODULES_DESCRIPTOR.index -> builder.flowModules = deserializer.deserializeList(FLOWMODULES_DESCRIPTOR) {
                    val col0 = mutableListOf<ModuleConfiguration>()
                    while (hasNextElement()) {
                        if (!nextHasValue()) {
                            throw DeserializationException("Invalid server response, missing required field from 'flowModules'.")
                        }
                        val el0 = deserializeModuleConfigurationDocument(deserializer)
                        col0.add(el0)
                    }
                    col0
                }
                GATEWAYID_DESCRIPTOR.index -> builder.gatewayId = deserializeString()
                LINKID_DESCRIPTOR.index -> builder.linkId = deserializeString()
                LOGSETTINGS_DESCRIPTOR.index -> builder.logSettings = deserializeLinkLogSettingsDocument(deserializer)
                PEERGATEWAYID_DESCRIPTOR.index -> builder.peerGatewayId = deserializeString()
                PENDINGFLOWMODULES_DESCRIPTOR.index -> builder.pendingFlowModules = deserializer.deserializeList(PENDINGFLOWMODULES_DESCRIPTOR) {
                    val col1 = mutableListOf<ModuleConfiguration>()
                    while (hasNextElement()) {
                        if (!nextHasValue()) {
                            throw DeserializationException("Invalid server response, missing required field from 'pendingFlowModules'.")
                        }
                        val el0 = deserializeModuleConfigurationDocument(deserializer)
                        col1.add(el0)
                    }
                    col1
                }
                PUBLICENDPOINT_DESCRIPTOR.index -> builder.publicEndpoint = deserializeString()
                STATUS_DESCRIPTOR.index -> builder.status = LinkStatus.fromValue(deserializeString())
                // Each entry's key is read before its value; a null value like {"env": null}
                // throws instead of storing an entry.
                TAGS_DESCRIPTOR.index -> builder.tags = deserializer.deserializeMap(TAGS_DESCRIPTOR) {
                    val col2 = mutableMapOf<String, String>()
                    while (hasNextEntry()) {
                        val k0 = key()
                        if (!nextHasValue()) {
                            throw DeserializationException("Invalid server response, missing required field from 'tags'.")
                        }
                        val v0 = deserializeString()
                        col2[k0] = v0
                    }
                    col2
                }
                UPDATEDAT_DESCRIPTOR.index -> builder.updatedAt = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                // A null index means the object has no more members; any other index not listed,
                // such as an unknown member, is skipped so extra fields do not break parsing.
                null -> break@loop
                else -> skipValue()
            }
        }
    }

    // Runs only after the loop so it sees every member that was read, and before build so the
    // built object reflects its changes.
    builder.correctErrors()
    return builder.build()
}
