/*
 * Turns a GetLink HTTP reply into a GetLinkResponse or a thrown service exception. The class sends
 * non-success statuses to throwGetLinkError, parses a successful body through the private
 * deserializeGetLinkOperationBody, then finalizes the builder. The error path decodes the
 * restJson1 error code, picks a per-code exception deserializer and attaches error metadata before
 * throwing. The body parser reads the link fields, including direction, httpResponderAllowed,
 * peerGatewayId and timeoutInMillis. Nested shapes go to document functions that share one
 * JsonDeserializer and must each consume exactly their own value.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.ConnectivityType
import aws.sdk.kotlin.services.rtbfabric.model.GetLinkResponse
import aws.sdk.kotlin.services.rtbfabric.model.LinkDirection
import aws.sdk.kotlin.services.rtbfabric.model.LinkStatus
import aws.sdk.kotlin.services.rtbfabric.model.ModuleConfiguration
import aws.sdk.kotlin.services.rtbfabric.model.RtbFabricException
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeMap
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.TimestampFormat

class GetLinkOperationDeserializer : HttpDeserializer.NonStreaming<GetLinkResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetLinkResponse {
        // Must come first: throwGetLinkError never returns, so an error body is never handed to
        // the success parser.
        if (!call.response.status.isSuccess()) throwGetLinkError(context, call, payload)
        val builder = GetLinkResponse.Builder()
        // With no payload, no field is set and the builder keeps its defaults, yet it still
        // reaches correctErrors and build.
        if (payload != null) {
            deserializeGetLinkOperationBody(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}

internal fun throwGetLinkError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The payload bytes are attached to a rebuilt response, and the exception deserializers
    // receive wrappedCall so they read the body from those bytes.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    // If the error body itself cannot be parsed, a generic RtbFabricException is thrown with the
    // parse failure as its cause. Its metadata gets the wrapped response but null details, since
    // no code was read.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val error = RtbFabricException("Failed to parse response as 'restJson1' error", ex)
        setAseErrorMetadata(error, wrappedCall.response, null)
        throw error
    }

    // Six codes have dedicated exceptions here, ConflictException among them. Any other code, or a
    // null one, produces a base RtbFabricException with only the parsed message.
    val exception = when (errorDetails.code) {
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "AccessDeniedException" -> AccessDeniedExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ConflictException" -> ConflictExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> RtbFabricException(errorDetails.message)
    }

    // The details are attached after selection, so the specific and the generic exceptions both
    // carry the parsed code and message along with the wrapped response.
    setAseErrorMetadata(exception, wrappedResponse, errorDetails)
    throw exception
}
/**
 * Reads the body as one JSON object in a single pass and sets a builder field for each known
 * member it meets. A member missing from the body leaves its field at the builder's default.
 */
private fun deserializeGetLinkOperationBody(builder: GetLinkResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // These serial names must equal the JSON member names; findNextFieldIndex matches members to
    // descriptors by them.
    val ATTRIBUTES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("attributes"))
    val CONNECTIVITYTYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("connectivityType"))
    val CREATEDAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("createdAt"))
    val DIRECTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("direction"))
    val FLOWMODULES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("flowModules"))
    val GATEWAYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("gatewayId"))
    val HTTPRESPONDERALLOWED_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("httpResponderAllowed"))
    val LINKID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("linkId"))
    val LOGSETTINGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("logSettings"))
    val PEERGATEWAYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("peerGatewayId"))
    val PENDINGFLOWMODULES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("pendingFlowModules"))
    val STATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("status"))
    val TAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("tags"))
    val TIMEOUTINMILLIS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Long, JsonSerialName("timeoutInMillis"))
    val UPDATEDAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("updatedAt"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ATTRIBUTES_DESCRIPTOR)
        field(CONNECTIVITYTYPE_DESCRIPTOR)
        field(CREATEDAT_DESCRIPTOR)
        field(DIRECTION_DESCRIPTOR)
        field(FLOWMODULES_DESCRIPTOR)
        field(GATEWAYID_DESCRIPTOR)
        field(HTTPRESPONDERALLOWED_DESCRIPTOR)
        field(LINKID_DESCRIPTOR)
        field(LOGSETTINGS_DESCRIPTOR)
        field(PEERGATEWAYID_DESCRIPTOR)
        field(PENDINGFLOWMODULES_DESCRIPTOR)
        field(STATUS_DESCRIPTOR)
        field(TAGS_DESCRIPTOR)
        field(TIMEOUTINMILLIS_DESCRIPTOR)
        field(UPDATEDAT_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        LOOP@while (true) {
            // Gives the index of the next registered member, or null at the end of the object. An
            // unregistered member reaches the else branch, where skipValue consumes it so parsing
            // stays aligned.
            when (findNextFieldIndex()) {
                ATTRIBUTES_DESCRIPTOR.index -> builder.attributes = deserializeLinkAttributesDocument(deserializer)
                CONNECTIVITYTYPE_DESCRIPTOR.index -> builder.connectivityType = deserializeString().let { ConnectivityType.fromValue(it) }
                CREATEDAT_DESCRIPTOR.index -> builder.createdAt = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                // Like status and connectivityType, direction is read as a string and converted
                // with fromValue.
                DIRECTION_DESCRIPTOR.index -> builder.direction = deserializeString().let { LinkDirection.fromValue(it) }
                // The list is filled into col0 as a side effect and only assigned once
                // deserializeList returns. If an element throws, builder.flowModules is never set;
                // an empty array sets an empty list.
                FLOWMODULES_DESCRIPTOR.index -> {
                    val col0 = mutableListOf<ModuleConfiguration>()
                    deserializer.deserializeList(FLOWMODULES_DESCRIPTOR) {
                        while (hasNextElement()) {
                            // A null entry is rejected before any element is read, so [{...},
                            // null] fails the whole response with DeserializationException.
                            if (!nextHasValue()) {
                                throw DeserializationException("Invalid server response, missing required field from 'flowModules'.")
                            }
                            val el0 = deserializeModuleConfigurationDocument(deserializer)
                            col0.add(el0)
                        }
                    }
                    builder.flowModules = col0
                }
                GATEWAYID_DESCRIPTOR.index -> builder.gatewayId = deserializeString()
                HTTPRESPONDERALLOWED_DESCRIPTOR.index -> builder.httpResponderAllowed = deserializeBoolean()
                LINKID_DESCRIPTOR.index -> builder.linkId = deserializeString()
                LOGSETTINGS_DESCRIPTOR.index -> builder.logSettings = deserializeLinkLogSettingsDocument(deserializer)
                PEERGATEWAYID_DESCRIPTOR.index -> builder.peerGatewayId = deserializeString()
                // Uses a separate list, col1, under the same rules as flowModules: null entries
                // throw, and an empty array gives an empty list.
                PENDINGFLOWMODULES_DESCRIPTOR.index -> {
                    val col1 = mutableListOf<ModuleConfiguration>()
                    deserializer.deserializeList(PENDINGFLOWMODULES_DESCRIPTOR) {
                        while (hasNextElement()) {
                            if (!nextHasValue()) {
                                throw DeserializationException("Invalid server response, missing required field from 'pendingFlowModules'.")
                            }
                            val el0 = deserializeModuleConfigurationDocument(deserializer)
                            col1.add(el0)
                        }
                    }
                    builder.pendingFlowModules = col1
                }
                STATUS_DESCRIPTOR.index -> builder.status = deserializeString().let { LinkStatus.fromValue(it) }
                TAGS_DESCRIPTOR.index -> {
                    // Indexed assignment overwrites on a repeated key, so "a":"1" followed by
                    // "a":"2" would leave a mapped to "2". A null value throws rather than being
                    // stored.
                    val col2 = mutableMapOf<String, String>()
                    deserializer.deserializeMap(TAGS_DESCRIPTOR) {
                        while (hasNextEntry()) {
                            val key2 = key()
                            if (!nextHasValue()) {
                                throw DeserializationException("Invalid server response, missing required field from 'tags'.")
                            }
                            val value2 = deserializeString()
                            col2[key2] = value2
                        }
                    }
                    builder.tags = col2
                }
                // Read as a Long, so timeout values beyond the Int range are kept exactly.
                TIMEOUTINMILLIS_DESCRIPTOR.index -> builder.timeoutInMillis = deserializeLong()
                UPDATEDAT_DESCRIPTOR.index -> builder.updatedAt = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                // The labelled break exits the while loop, the loop's only exit since its
                // condition is always true.
                null -> break@LOOP
                else -> skipValue()
            }
        }
    }
}
