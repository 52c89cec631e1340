/*
 * Turns the HTTP reply of GetOutboundExternalLink into either a GetOutboundExternalLinkResponse or
 * a thrown exception. The work runs in three stages: a status check in the class, error mapping in
 * throwGetOutboundExternalLinkError, and JSON body parsing in
 * deserializeGetOutboundExternalLinkOperationBody. Unlike the routing-rule reader above, the field
 * descriptors and OBJ_DESCRIPTOR here are local values, rebuilt on every body parse. Nested
 * structures are handed to their own document readers. Those readers receive the same
 * JsonDeserializer, so they continue from its current position.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.ConnectivityType
import aws.sdk.kotlin.services.rtbfabric.model.GetOutboundExternalLinkResponse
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

class GetOutboundExternalLinkOperationDeserializer : HttpDeserializer.NonStreaming<GetOutboundExternalLinkResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetOutboundExternalLinkResponse {
        // A non-success status throws here, so the builder below is only ever filled from a
        // successful reply.
        if (!call.response.status.isSuccess()) throwGetOutboundExternalLinkError(context, call, payload)
        val builder = GetOutboundExternalLinkResponse.Builder()
        // With a null payload no field is read, yet correctErrors and build still run on the empty
        // builder.
        payload?.also { deserializeGetOutboundExternalLinkOperationBody(builder, it) }
        builder.correctErrors()
        return builder.build()
    }
}

/**
 * Always throws. The already-read payload is reattached to a copied call so that each specific
 * error deserializer can parse the same bytes again.
 */
internal fun throwGetOutboundExternalLinkError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    // An unreadable error body becomes a generic RtbFabricException with the parse failure as its
    // cause and no error details in its metadata.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        throw RtbFabricException("Failed to parse response as 'restJson1' error", ex).also {
            setAseErrorMetadata(it, wrappedCall.response, null)
        }
    }
    // The exact error code selects the exception type. Any code not listed, for example a new one,
    // yields a plain RtbFabricException carrying only the server message.
    val ex = when (errorDetails.code) {
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "AccessDeniedException" -> AccessDeniedExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)

        else -> RtbFabricException(errorDetails.message)
    }
    // Response metadata and the parsed code and message are attached to whichever exception was
    // chosen, just before it is thrown.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

/**
 * Parses the JSON object in server order, and a repeated key overwrites the earlier value. Keys
 * this reader does not know are skipped rather than rejected.
 */
internal fun deserializeGetOutboundExternalLinkOperationBody(builder: GetOutboundExternalLinkResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // These descriptors are created on every call. Their index values come from their position in
    // the OBJ_DESCRIPTOR built just below, and the when branches match on those indices.
    val ATTRIBUTES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("attributes"))
    val CONNECTIVITYTYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("connectivityType"))
    val CREATEDAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("createdAt"))
    val FLOWMODULES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("flowModules"))
    val GATEWAYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("gatewayId"))
    val LINKID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("linkId"))
    val LOGSETTINGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("logSettings"))
    val PENDINGFLOWMODULES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("pendingFlowModules"))
    val PUBLICENDPOINT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("publicEndpoint"))
    val STATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("status"))
    val TAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("tags"))
    val UPDATEDAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("updatedAt"))
    // A descriptor missing from this object would never be matched by its branch. Adding a field
    // therefore needs a descriptor, a field call here and a branch in the loop.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ATTRIBUTES_DESCRIPTOR)
        field(CONNECTIVITYTYPE_DESCRIPTOR)
        field(CREATEDAT_DESCRIPTOR)
        field(FLOWMODULES_DESCRIPTOR)
        field(GATEWAYID_DESCRIPTOR)
        field(LINKID_DESCRIPTOR)
        field(LOGSETTINGS_DESCRIPTOR)
        field(PENDINGFLOWMODULES_DESCRIPTOR)
        field(PUBLICENDPOINT_DESCRIPTOR)
        field(STATUS_DESCRIPTOR)
        field(TAGS_DESCRIPTOR)
        field(UPDATEDAT_DESCRIPTOR)
    }
    
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // The loop is labelled so that the break on the null index leaves this loop, not the when.
        loop@while(true) {
            when (findNextFieldIndex()) {
                // Nested structures are read by their own document functions, passing the shared
                // deserializer so parsing resumes where this loop stands.
                ATTRIBUTES_DESCRIPTOR.index -> builder.attributes = deserializeLinkAttributesDocument(deserializer)
                CONNECTIVITYTYPE_DESCRIPTOR.index -> builder.connectivityType = deserializeString().let { ConnectivityType.fromValue(it) }
                // Both createdAt and updatedAt are read as seconds since the Unix epoch.
                CREATEDAT_DESCRIPTOR.index -> builder.createdAt = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                FLOWMODULES_DESCRIPTOR.index -> builder.flowModules =
                    deserializer.deserializeList(FLOWMODULES_DESCRIPTOR) {
                        val col0 = mutableListOf<ModuleConfiguration>()
                        while (hasNextElement()) {
                            // Each list element is parsed as a ModuleConfiguration document. A
                            // JSON null element aborts the whole response with
                            // DeserializationException instead of being skipped.
                            val el0 = if (nextHasValue()) {
                                deserializeModuleConfigurationDocument(deserializer)
                            } else {
                                throw DeserializationException("Invalid server response, missing required field from 'flowModules'.")
                            }
                            col0.add(el0)
                        }
                        col0
                    }
                GATEWAYID_DESCRIPTOR.index -> builder.gatewayId = deserializeString()
                LINKID_DESCRIPTOR.index -> builder.linkId = deserializeString()
                LOGSETTINGS_DESCRIPTOR.index -> builder.logSettings = deserializeLinkLogSettingsDocument(deserializer)
                // Parsed exactly like flowModules: a fresh list is built, and a null element
                // throws.
                PENDINGFLOWMODULES_DESCRIPTOR.index -> builder.pendingFlowModules =
                    deserializer.deserializeList(PENDINGFLOWMODULES_DESCRIPTOR) {
                        val col0 = mutableListOf<ModuleConfiguration>()
                        while (hasNextElement()) {
                            val el0 = if (nextHasValue()) {
                                deserializeModuleConfigurationDocument(deserializer)
                            } else {
                                throw DeserializationException("Invalid server response, missing required field from 'pendingFlowModules'.")
                            }
                            col0.add(el0)
                        }
                        col0
                    }
                PUBLICENDPOINT_DESCRIPTOR.index -> builder.publicEndpoint = deserializeString()
                STATUS_DESCRIPTOR.index -> builder.status = deserializeString().let { LinkStatus.fromValue(it) }
                TAGS_DESCRIPTOR.index -> builder.tags =
                    deserializer.deserializeMap(TAGS_DESCRIPTOR) {
                        val map0 = mutableMapOf<kotlin.String, kotlin.String>()
                        while (hasNextEntry()) {
                            val k0 = key()
                            // A tag key with a JSON null value aborts parsing; an empty tags
                            // object simply yields an empty map.
                            val v0 = if (nextHasValue()) {
                                deserializeString()
                            } else {
                                throw DeserializationException("Invalid server response, missing required field from 'tags'.")
                            }
                            map0.put(k0, v0)
                        }
                        map0
                    }
                UPDATEDAT_DESCRIPTOR.index -> builder.updatedAt = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                // The null index marks the end of the object and is the only way out of the loop.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
