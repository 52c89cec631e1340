/*
 * Turns the HTTP response of the AcceptLink call into either an AcceptLinkResponse or a thrown
 * exception. deserialize checks the status first, and on a non-success status hands off to
 * throwAcceptLinkError, which never returns, so the body parser only ever sees success payloads.
 * On success, deserializeAcceptLinkOperationBody fills a builder by walking the JSON object key by
 * key, and correctErrors then runs before build. Error bodies are read with the restJson1 error
 * reader, and the error code it yields picks a per-error deserializer.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.AcceptLinkResponse
import aws.sdk.kotlin.services.rtbfabric.model.ConnectivityType
import aws.sdk.kotlin.services.rtbfabric.model.LinkDirection
import aws.sdk.kotlin.services.rtbfabric.model.LinkStatus
import aws.sdk.kotlin.services.rtbfabric.model.ModuleConfiguration
import aws.sdk.kotlin.services.rtbfabric.model.RtbFabricException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.TimestampFormat

class AcceptLinkOperationDeserializer : HttpDeserializer.NonStreaming<AcceptLinkResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): AcceptLinkResponse {
        // throwAcceptLinkError returns Nothing, so for any non-success status control stops here
        // and no builder is made.
        if (!call.response.status.isSuccess()) throwAcceptLinkError(context, call, payload)
        val builder = AcceptLinkResponse.Builder()
        // With a null payload no field is set, yet correctErrors and build still run on the empty
        // builder.
        if (payload != null) {
            deserializeAcceptLinkOperationBody(builder, payload)
        }
        // Runs after the body is read and before build, so it sees exactly the fields the body did
        // or did not set.
        builder.correctErrors()
        return builder.build()
    }
}

private fun throwAcceptLinkError(
    context: ExecutionContext,
    call: HttpCall,
    payload: ByteArray?,
): Nothing {
    // The response is rebuilt around the bytes already read, and that copy goes to the per-error
    // deserializers and to the metadata step.
    val response = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = response)

    val errorDetails = try {
        // Reads the error code and message from the response headers and body; the original
        // response headers are used here, not the wrapped copy.
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // If the error body itself cannot be parsed, the parse failure becomes the cause of a
        // generic RtbFabricException, and metadata is attached with no error details.
        val e = RtbFabricException("Failed to parse response as 'restJson1' error", ex)
        setAseErrorMetadata(e, wrappedCall.response, null)
        throw e
    }

    // The code is matched as an exact string. Any code not listed here, or no code at all, falls
    // to a plain RtbFabricException carrying the parsed message.
    val exception = when (errorDetails.code) {
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "AccessDeniedException" -> AccessDeniedExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ConflictException" -> ConflictExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> RtbFabricException(errorDetails.message)
    }
    // Metadata goes onto whichever exception was chosen, including the generic fallback, using the
    // response that carries the payload.
    setAseErrorMetadata(exception, response, errorDetails)
    throw exception
}

private fun deserializeAcceptLinkOperationBody(builder: AcceptLinkResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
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
    val STATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("status"))
    val UPDATEDAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("updatedAt"))
    // Each field call gives its descriptor an index in the order added, and the when in the loop
    // below matches on those indexes.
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
        field(STATUS_DESCRIPTOR)
        field(UPDATEDAT_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Keys are handled in whatever order the JSON gives them, and a key seen twice simply
        // overwrites the builder field.
        loop@while (true) {
            when (findNextFieldIndex()) {
                // Nested structures go to their own document readers, which take the same
                // deserializer and consume that value from the stream.
                ATTRIBUTES_DESCRIPTOR.index -> builder.attributes = deserializeLinkAttributesDocument(deserializer)
                // The enum is built from the raw string, so the result depends on what fromValue
                // does with a value it does not know.
                CONNECTIVITYTYPE_DESCRIPTOR.index -> builder.connectivityType = ConnectivityType.fromValue(deserializeString())
                // createdAt and updatedAt are read as epoch seconds, the numeric timestamp form,
                // not as date strings.
                CREATEDAT_DESCRIPTOR.index -> builder.createdAt = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                DIRECTION_DESCRIPTOR.index -> builder.direction = LinkDirection.fromValue(deserializeString())
                FLOWMODULES_DESCRIPTOR.index -> builder.flowModules = deserializer.deserializeList(FLOWMODULES_DESCRIPTOR) {
                    val col0 = mutableListOf<ModuleConfiguration>()
                    while (hasNextElement()) {
                        // A null element inside the array is rejected rather than skipped. For
                        // example, [{...}, null] fails on its second element with this exception.
                        if (!nextHasValue()) { throw DeserializationException("Invalid server response, missing required field from 'flowModules'.") }
                        val el0 = deserializeModuleConfigurationDocument(deserializer)
                        col0.add(el0)
                    }
                    col0
                }
                GATEWAYID_DESCRIPTOR.index -> builder.gatewayId = deserializeString()
                LINKID_DESCRIPTOR.index -> builder.linkId = deserializeString()
                LOGSETTINGS_DESCRIPTOR.index -> builder.logSettings = deserializeLinkLogSettingsDocument(deserializer)
                PEERGATEWAYID_DESCRIPTOR.index -> builder.peerGatewayId = deserializeString()
                // pendingFlowModules follows the same rule as flowModules: each element is read as
                // a ModuleConfiguration, and a null element fails the whole response.
                PENDINGFLOWMODULES_DESCRIPTOR.index -> builder.pendingFlowModules = deserializer.deserializeList(PENDINGFLOWMODULES_DESCRIPTOR) {
                    val col0 = mutableListOf<ModuleConfiguration>()
                    while (hasNextElement()) {
                        if (!nextHasValue()) { throw DeserializationException("Invalid server response, missing required field from 'pendingFlowModules'.") }
                        val el0 = deserializeModuleConfigurationDocument(deserializer)
                        col0.add(el0)
                    }
                    col0
                }
                STATUS_DESCRIPTOR.index -> builder.status = LinkStatus.fromValue(deserializeString())
                UPDATEDAT_DESCRIPTOR.index -> builder.updatedAt = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                // findNextFieldIndex returns null once the object ends, which is the only exit
                // from this loop. Keys with no descriptor reach skipValue, so unknown fields are
                // passed over rather than failing the parse.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
