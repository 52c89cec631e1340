/*
 * Turns the HTTP response of the ListRequesterGateways operation into a
 * ListRequesterGatewaysResponse, or into a thrown exception when the status is not a success. The
 * deserializer class checks the status first, then hands a non-null body to the body reader, which
 * fills the shared builder with the gateway ID list and the paging token. Error responses go
 * through a separate function that parses the restJson1 error code and picks a matching exception
 * type.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.ListRequesterGatewaysResponse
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
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

class ListRequesterGatewaysOperationDeserializer : HttpDeserializer.NonStreaming<ListRequesterGatewaysResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ListRequesterGatewaysResponse {
        // throwListRequesterGatewaysError returns Nothing, so for a failed status the builder code
        // below is never reached.
        if (!call.response.status.isSuccess()) {
            throwListRequesterGatewaysError(context, call, payload)
        }

        val builder = ListRequesterGatewaysResponse.Builder()

        // With no payload the builder is built with no fields read from the body.
        if (payload != null) {
            deserializeListRequesterGatewaysOperationBody(builder, payload)
        }

        builder.correctErrors()
        return builder.build()
    }
}

/**
 * Maps a failed ListRequesterGateways response to a typed exception and always throws.
 */
internal fun throwListRequesterGatewaysError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The specific exception deserializers and the error metadata receive this copy of the call
    // that carries the payload bytes.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // If the error body itself cannot be parsed, the base exception wraps the cause and
        // metadata is set with null error details.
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

    // Metadata is attached to whichever exception was chosen, using the parsed error details,
    // before it is thrown.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

internal fun deserializeListRequesterGatewaysOperationBody(builder: ListRequesterGatewaysResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val GATEWAYIDS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("gatewayIds"))
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("nextToken"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(GATEWAYIDS_DESCRIPTOR)
        field(NEXTTOKEN_DESCRIPTOR)
    }

    // For a body like {"gatewayIds":["g1","g2"],"nextToken":"t"} the builder ends with gatewayIds
    // [g1, g2] and nextToken t; a member that is absent leaves its builder field unassigned.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                GATEWAYIDS_DESCRIPTOR.index -> builder.gatewayIds = deserializer.deserializeList(GATEWAYIDS_DESCRIPTOR) {
                    val col0 = mutableListOf<String>()
                    while (hasNextElement()) {
                        // A null element such as in ["g1", null] fails the whole response rather
                        // than being dropped from the list.
                        val el0 = if (nextHasValue()) {
                            deserializeString()
                        } else {
                            throw DeserializationException("Invalid server response, missing required field from 'gatewayIds'.")
                        }
                        col0.add(el0)
                    }
                    col0
                }
                NEXTTOKEN_DESCRIPTOR.index -> builder.nextToken = deserializeString()
                // A null index ends the object; unknown members are skipped so extra JSON keys are
                // tolerated.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
