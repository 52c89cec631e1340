/*
 * Turns the HTTP response of CreateRequesterGateway into either a response object or a thrown
 * exception. deserialize first checks the status; on failure it hands the call to the error
 * function, which never returns. On success it fills a builder from the JSON body, reading only
 * gatewayId, and then runs correctErrors and build. The error function parses the error code and
 * picks a typed exception deserializer, falling back to the service base exception. It attaches
 * error metadata before throwing.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.CreateRequesterGatewayResponse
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

internal class CreateRequesterGatewayOperationDeserializer : HttpDeserializer.NonStreaming<CreateRequesterGatewayResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): CreateRequesterGatewayResponse {
        val response = call.response
        if (!response.status.isSuccess()) {
            throwCreateRequesterGatewayError(context, call, payload)
        }
        val builder = CreateRequesterGatewayResponse.Builder()
        // With a null payload the builder stays empty, but correctErrors still runs before build
        // in both cases.
        if (payload != null) {
            deserializeCreateRequesterGatewayOperationBody(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}

/**
 * Maps a failed CreateRequesterGateway response to a typed exception and always throws.
 */
internal fun throwCreateRequesterGatewayError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The payload bytes are attached to a copy of the call, and each exception deserializer and
    // the metadata step read from that copy.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    // If the error body cannot be parsed, a base exception that wraps the cause is thrown, and its
    // metadata is set with null error details.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val err = RtbFabricException("Failed to parse response as 'restJson1' error", ex)
        setAseErrorMetadata(err, wrappedCall.response, null)
        throw err
    }

    // Unknown or missing error codes fall back to the service base exception
    val ex = when (errorDetails.code) {
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "AccessDeniedException" -> AccessDeniedExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> RtbFabricException(message = errorDetails.message)
    }

    // Metadata is attached to whichever exception was chosen, including the base fallback, so a
    // code such as "ThrottlingException" stays visible on the thrown object.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

/**
 * Reads the success body into the builder, using one descriptor for the gatewayId key.
 */
internal fun deserializeCreateRequesterGatewayOperationBody(builder: CreateRequesterGatewayResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val GATEWAYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("gatewayId"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(GATEWAYID_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // The loop reads fields until findNextFieldIndex returns null at the end of the object,
        // and any unknown key is skipped. For example, {"gatewayId":"gw-1","extra":1} sets
        // gatewayId to "gw-1" and ignores extra.
        loop@ while (true) {
            when (findNextFieldIndex()) {
                GATEWAYID_DESCRIPTOR.index -> builder.gatewayId = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
