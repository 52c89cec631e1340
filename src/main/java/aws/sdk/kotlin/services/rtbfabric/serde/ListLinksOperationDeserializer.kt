package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.ListLinksResponse
import aws.sdk.kotlin.services.rtbfabric.model.ListLinksResponseStructure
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

/**
 * Turns a ListLinks HTTP response into ListLinksResponse, or throws a typed exception for a
 * non-success status.
 */
internal class ListLinksOperationDeserializer : HttpDeserializer.NonStreaming<ListLinksResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ListLinksResponse {
        // Non-success statuses always throw, so the body below is only parsed for a success.
        if (!call.response.status.isSuccess()) throwListLinksError(context, call, payload)
        val builder = ListLinksResponse.Builder()
        // With no payload, links and nextToken stay null.
        payload?.also { deserializeListLinksOperationBody(builder, it) }
        // Runs after the body is read, so it sees every field the payload set, or none when the
        // payload was null.
        builder.correctErrors()
        return builder.build()
    }
}

/**
 * Maps a failed ListLinks response to a typed exception and always throws. Codes are matched
 * exactly; any other code becomes a plain RtbFabricException with the service message.
 */
internal fun throwListLinksError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The payload was already read, so it is reattached for the exception deserializers.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    // If the error body or headers cannot be parsed, a generic RtbFabricException is thrown with
    // the parse failure as its cause, and metadata is set without error details.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val err = RtbFabricException("Failed to parse response as 'restJson1' error", ex)
        setAseErrorMetadata(err, wrappedCall.response, null)
        throw err
    }

    // A null or unlisted code falls to the else branch. A new modeled error needs its own branch
    // here, or it arrives as the base exception.
    val ex = when (errorDetails.code) {
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "AccessDeniedException" -> AccessDeniedExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> RtbFabricException(errorDetails.message)
    }

    // Metadata is attached to modeled and fallback exceptions alike, just before throwing.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

/**
 * Fills builder from a JSON object; each element of links is read as a ListLinksResponseStructure
 * document. Unknown keys are skipped.
 */
internal fun deserializeListLinksOperationBody(builder: ListLinksResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val LINKS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("links"))
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("nextToken"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(LINKS_DESCRIPTOR)
        field(NEXTTOKEN_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                // Each time the links key appears it replaces builder.links, so a repeated key
                // keeps only the last list.
                LINKS_DESCRIPTOR.index -> builder.links =
                    deserializer.deserializeList(LINKS_DESCRIPTOR) {
                        val col0 = mutableListOf<ListLinksResponseStructure>()
                        while (hasNextElement()) {
                            // A JSON null element fails the whole response instead of being dropped.
                            val el0 = if (nextHasValue()) {
                                // Elements keep wire order, and each one is read as a full
                                // ListLinksResponseStructure document.
                                deserializeListLinksResponseStructureDocument(deserializer)
                            } else {
                                throw DeserializationException("Invalid server response, missing required field from 'links'.")
                            }
                            col0.add(el0)
                        }
                        col0
                    }
                // A nextToken that is absent from the body leaves builder.nextToken unset.
                NEXTTOKEN_DESCRIPTOR.index -> builder.nextToken = deserializeString()
                // Null means the object has no more fields.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
