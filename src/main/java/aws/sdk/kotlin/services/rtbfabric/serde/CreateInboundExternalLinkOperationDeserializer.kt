/*
 * Turns the HTTP response of CreateInboundExternalLink into a CreateInboundExternalLinkResponse,
 * or into a thrown exception when the status is not a success. The operation deserializer checks
 * the status first. It then hands the raw payload either to the error mapper, which never returns,
 * or to the body parser, which writes gatewayId, linkId and status into one builder per call. Only
 * after parsing ends is that builder built.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.CreateInboundExternalLinkResponse
import aws.sdk.kotlin.services.rtbfabric.model.LinkStatus
import aws.sdk.kotlin.services.rtbfabric.model.RtbFabricException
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

internal class CreateInboundExternalLinkOperationDeserializer : HttpDeserializer.NonStreaming<CreateInboundExternalLinkResponse> {
    /**
     * payload holds the body bytes, which have already been read, and may be null.
     */
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): CreateInboundExternalLinkResponse {
        // Non-success statuses always throw, so the body below is only parsed for a success.
        if (!call.response.status.isSuccess()) throwCreateInboundExternalLinkError(context, call, payload)
        val builder = CreateInboundExternalLinkResponse.Builder()
        // A null payload leaves gatewayId, linkId and status unset.
        payload?.also { deserializeCreateInboundExternalLinkOperationBody(builder, it) }
        // correctErrors runs only after every field has been read, so it sees exactly what the
        // payload left unset, including when the payload was null.
        builder.correctErrors()
        return builder.build()
    }
}

/**
 * Maps a failed CreateInboundExternalLink response to a typed exception and always throws. Codes are matched
 * exactly; any other code becomes a plain RtbFabricException with the service message.
 */
internal fun throwCreateInboundExternalLinkError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The payload was already read, so it is reattached for the exception deserializers.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    val errorDetails = try {
        // The code and message are read from the original headers and the raw payload. A body that
        // cannot be parsed lands in the catch.
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // The parse failure becomes the cause of a generic service exception. Its metadata gets
        // null details because none could be read.
        val err = RtbFabricException("Failed to parse response as 'restJson1' error", ex)
        setAseErrorMetadata(err, wrappedCall.response, null)
        throw err
    }

    // Each typed deserializer gets wrappedCall and the same payload, so it can read its fields
    // from a body that was already consumed. For example, a code of "ValidationException" yields
    // the result of ValidationExceptionDeserializer.
    val ex = when (errorDetails.code) {
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "AccessDeniedException" -> AccessDeniedExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> RtbFabricException(errorDetails.message)
    }

    // Metadata is attached after the exception is chosen, so typed and generic exceptions both
    // carry the response and the parsed details.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

/**
 * Fills builder from a JSON object. Fields absent from the payload stay unset; unknown keys are
 * skipped.
 */
internal fun deserializeCreateInboundExternalLinkOperationBody(builder: CreateInboundExternalLinkResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val GATEWAYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("gatewayId"))
    val LINKID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("linkId"))
    val STATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("status"))
    // Registering the descriptors here gives each one the index that findNextFieldIndex reports
    // when it meets the matching JSON key.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(GATEWAYID_DESCRIPTOR)
        field(LINKID_DESCRIPTOR)
        field(STATUS_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                GATEWAYID_DESCRIPTOR.index -> builder.gatewayId = deserializeString()
                LINKID_DESCRIPTOR.index -> builder.linkId = deserializeString()
                // status arrives as a JSON string and is mapped to LinkStatus through fromValue.
                STATUS_DESCRIPTOR.index -> builder.status = deserializeString().let { LinkStatus.fromValue(it) }
                // A null index means the object has ended, and it is the loop's normal exit.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
