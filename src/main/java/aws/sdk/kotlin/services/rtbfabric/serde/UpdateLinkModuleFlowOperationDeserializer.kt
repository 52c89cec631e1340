/*
 * Turns the HTTP response of UpdateLinkModuleFlow into an UpdateLinkModuleFlowResponse, or throws
 * a typed exception. A success status leads to the body reader, which fills gatewayId, linkId and
 * status from the JSON object. Any other status leads to throwUpdateLinkModuleFlowError. That
 * function parses the error code and maps it to one of seven exception deserializers, or to the
 * service base exception.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.LinkStatus
import aws.sdk.kotlin.services.rtbfabric.model.RtbFabricException
import aws.sdk.kotlin.services.rtbfabric.model.UpdateLinkModuleFlowResponse
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal class UpdateLinkModuleFlowOperationDeserializer : HttpDeserializer.NonStreaming<UpdateLinkModuleFlowResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): UpdateLinkModuleFlowResponse {
        val response = call.response
        // Non-success statuses never return from this call, so the body below is parsed only for
        // successful responses.
        if (!response.status.isSuccess()) throwUpdateLinkModuleFlowError(context, call, payload)

        val builder = UpdateLinkModuleFlowResponse.Builder()
        // A null payload skips parsing, so all three response fields stay unset on the builder.
        payload?.also { deserializeUpdateLinkModuleFlowOperationBody(builder, it) }
        builder.correctErrors()
        return builder.build()
    }
}

internal fun throwUpdateLinkModuleFlowError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The copied call carries the already-read payload, so each exception deserializer can read
    // the body again.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // A body that is not a readable restJson1 error becomes the base exception, with the parse
        // failure as its cause and null error details.
        val err = RtbFabricException("Failed to parse response as 'restJson1' error", ex)
        setAseErrorMetadata(err, wrappedCall.response, null)
        throw err
    }

    // Unknown or missing error codes fall back to the service base exception
    val ex = when (errorDetails.code) {
        "ServiceQuotaExceededException" -> ServiceQuotaExceededExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "AccessDeniedException" -> AccessDeniedExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ConflictException" -> ConflictExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> RtbFabricException(message = errorDetails.message)
    }

    // Both the matched exception and the fallback get metadata from the wrapped response and the
    // parsed details before they are thrown.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

internal fun deserializeUpdateLinkModuleFlowOperationBody(builder: UpdateLinkModuleFlowResponse.Builder, payload: ByteArray) {
    // The descriptors are built on every call. Their order in OBJ_DESCRIPTOR gives the indexes
    // that findNextFieldIndex returns below.
    val deserializer = JsonDeserializer(payload)
    val GATEWAYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("gatewayId"))
    val LINKID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("linkId"))
    val STATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("status"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(GATEWAYID_DESCRIPTOR)
        field(LINKID_DESCRIPTOR)
        field(STATUS_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Reads fields in whatever order they appear until findNextFieldIndex returns null at the
        // end of the object. A field not in the descriptor, for example an added key, has its
        // value skipped, so parsing goes on.
        loop@ while (true) {
            when (findNextFieldIndex()) {
                GATEWAYID_DESCRIPTOR.index -> builder.gatewayId = deserializeString()
                LINKID_DESCRIPTOR.index -> builder.linkId = deserializeString()
                // Status is read as a string and converted with LinkStatus.fromValue.
                STATUS_DESCRIPTOR.index -> builder.status = deserializeString().let { LinkStatus.fromValue(it) }
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
