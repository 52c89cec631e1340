/*
 * Turns the HTTP response of ListLinkRoutingRules into one page of routing-rule summaries or a
 * typed exception. deserialize checks the status and sends a failure to
 * throwListLinkRoutingRulesError, which never returns. Otherwise it fills a builder through
 * deserializeListLinkRoutingRulesOperationBody before correcting and building it. The body reader
 * passes each rules element to deserializeLinkRoutingRuleSummaryDocument on the same deserializer
 * and keeps nextToken. Failures are mapped by their restJson1 error code to an exception
 * deserializer.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.LinkRoutingRuleSummary
import aws.sdk.kotlin.services.rtbfabric.model.ListLinkRoutingRulesResponse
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

internal class ListLinkRoutingRulesOperationDeserializer : HttpDeserializer.NonStreaming<ListLinkRoutingRulesResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ListLinkRoutingRulesResponse {
        // The Nothing return type of the error function means only success statuses continue to
        // the builder.
        if (!call.response.status.isSuccess()) throwListLinkRoutingRulesError(context, call, payload)

        val builder = ListLinkRoutingRulesResponse.Builder()
        // A null payload leaves every field unset before correctErrors.
        payload?.also { deserializeListLinkRoutingRulesOperationBody(builder, it) }
        builder.correctErrors()
        return builder.build()
    }
}

/**
 * Maps a failed ListLinkRoutingRules response to a typed exception and always throws.
 */
internal fun throwListLinkRoutingRulesError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The payload is re-attached to the response, so the exception deserializer and the metadata
    // step can still read the body.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // When the error body cannot be read, the parse failure is wrapped as the cause of a
        // service exception that carries metadata but no error details.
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

    // Runs for every branch above, including the fallback whose only content is the parsed
    // message.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

/**
 * Reads one page of rules. Keys may come in any order, since each is matched by
 * findNextFieldIndex, and unknown keys are skipped.
 */
internal fun deserializeListLinkRoutingRulesOperationBody(builder: ListLinkRoutingRulesResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("nextToken"))
    val RULES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("rules"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(NEXTTOKEN_DESCRIPTOR)
        field(RULES_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                NEXTTOKEN_DESCRIPTOR.index -> builder.nextToken = deserializeString()
                // An empty rules array yields an empty list, whereas a missing key leaves rules
                // unset on the builder.
                RULES_DESCRIPTOR.index -> builder.rules = deserializer.deserializeList(RULES_DESCRIPTOR) {
                    val col0 = mutableListOf<LinkRoutingRuleSummary>()
                    while (hasNextElement()) {
                        // A null element fails the whole response rather than being dropped.
                        if (!nextHasValue()) { throw DeserializationException("Invalid server response, missing required field from 'rules'.") }
                        val el0 = deserializeLinkRoutingRuleSummaryDocument(deserializer)
                        col0.add(el0)
                    }
                    col0
                }
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
