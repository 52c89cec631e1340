/*
 * Turns the HTTP reply of the GetLinkRoutingRule call into either a GetLinkRoutingRuleResponse or
 * a thrown exception. The deserializer class checks the status first. On failure,
 * throwGetLinkRoutingRuleError reads the error code and picks a matching exception deserializer.
 * On success, deserializeGetLinkRoutingRuleOperationBody fills a response builder from the JSON
 * body. The body reader matches JSON keys against the file-level field descriptors grouped in
 * OBJ_DESCRIPTOR. Adding a response field therefore takes three steps: a new descriptor, a field
 * call registering it in OBJ_DESCRIPTOR, and a new branch in the loop.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.GetLinkRoutingRuleResponse
import aws.sdk.kotlin.services.rtbfabric.model.RtbFabricException
import aws.sdk.kotlin.services.rtbfabric.model.RuleStatus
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
import aws.smithy.kotlin.runtime.serde.deserializeMap
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.TimestampFormat

class GetLinkRoutingRuleOperationDeserializer : HttpDeserializer.NonStreaming<GetLinkRoutingRuleResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetLinkRoutingRuleResponse {
        // throwGetLinkRoutingRuleError returns Nothing, so any non-success status ends the call
        // here and no builder is ever created.
        if (!call.response.status.isSuccess()) throwGetLinkRoutingRuleError(context, call, payload)
        val builder = GetLinkRoutingRuleResponse.Builder()
        // A null payload skips body parsing and leaves every builder field unset, but
        // correctErrors and build still run on the empty builder.
        payload?.also { deserializeGetLinkRoutingRuleOperationBody(builder, it) }
        builder.correctErrors()
        return builder.build()
    }
}

/**
 * Always throws, which the Nothing return type enforces. The payload has already been read, so it
 * is reattached to the response and the call is copied. Each error deserializer and the metadata
 * step then see the same bytes.
 */
internal fun throwGetLinkRoutingRuleError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    // If the error body itself cannot be parsed, a generic RtbFabricException wraps the cause. Its
    // metadata is set with null details because no code or message was recovered.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        throw RtbFabricException("Failed to parse response as 'restJson1' error", ex).also {
            setAseErrorMetadata(it, wrappedCall.response, null)
        }
    }

    // The code is matched as an exact string. For example, "ValidationException" is built by
    // ValidationExceptionDeserializer, while any code not listed falls back to a plain
    // RtbFabricException that carries only the server message.
    val exception = when (errorDetails.code) {
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "AccessDeniedException" -> AccessDeniedExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> RtbFabricException(errorDetails.message)
    }

    // Metadata is attached after the exception is built, so both the specific exceptions and the
    // fallback one carry the response and the parsed error details.
    setAseErrorMetadata(exception, wrappedResponse, errorDetails)
    throw exception
}

/**
 * Reads the JSON object field by field, in whatever order the server sends them. Each recognized
 * key assigns its builder property, so a repeated key keeps its last value.
 */
internal fun deserializeGetLinkRoutingRuleOperationBody(builder: GetLinkRoutingRuleResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        while (true) {
            // A null index marks the end of the object. Any index matching no descriptor falls to
            // skipValue, so keys this reader does not know are passed over instead of failing the
            // parse.
            when (findNextFieldIndex()) {
                CONDITIONS_DESCRIPTOR.index -> builder.conditions = deserializeRuleConditionDocument(deserializer)
                // The timestamp is read as a number of seconds since the Unix epoch.
                CREATEDAT_DESCRIPTOR.index -> builder.createdAt = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                GATEWAYID_DESCRIPTOR.index -> builder.gatewayId = deserializeString()
                LINKID_DESCRIPTOR.index -> builder.linkId = deserializeString()
                PRIORITY_DESCRIPTOR.index -> builder.priority = deserializeInt()
                RULEID_DESCRIPTOR.index -> builder.ruleId = deserializeString()
                STATUS_DESCRIPTOR.index -> builder.status = deserializeString().let { RuleStatus.fromValue(it) }
                TAGS_DESCRIPTOR.index -> builder.tags =
                    deserializer.deserializeMap(TAGS_DESCRIPTOR) {
                        val map0 = mutableMapOf<String, String>()
                        while (hasNextEntry()) {
                            val k0 = key()
                            // A tag whose value is JSON null aborts the whole response with
                            // DeserializationException rather than being dropped from the map.
                            val v0 = if (nextHasValue()) {
                                deserializeString()
                            } else {
                                throw DeserializationException("Invalid server response, missing required field from 'tags'.")
                            }
                            map0[k0] = v0
                        }
                        map0
                    }
                UPDATEDAT_DESCRIPTOR.index -> builder.updatedAt = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                // Leaving the loop on the end of the object is the only exit from the while(true).
                null -> break
                else -> skipValue()
            }
        }
    }
}

/**
 * Each descriptor pairs a JSON key with its serial kind. The when branches compare against the
 * index each descriptor has within OBJ_DESCRIPTOR.
 */
private val CONDITIONS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("conditions"))
private val CREATEDAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("createdAt"))
private val GATEWAYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("gatewayId"))
private val LINKID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("linkId"))
private val PRIORITY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("priority"))
private val RULEID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ruleId"))
private val STATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("status"))
private val TAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("tags"))
private val UPDATEDAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("updatedAt"))

/**
 * Every descriptor matched in the body loop is registered here, and this object is what
 * deserializeStruct uses to resolve keys to indices.
 */
private val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
    field(CONDITIONS_DESCRIPTOR)
    field(CREATEDAT_DESCRIPTOR)
    field(GATEWAYID_DESCRIPTOR)
    field(LINKID_DESCRIPTOR)
    field(PRIORITY_DESCRIPTOR)
    field(RULEID_DESCRIPTOR)
    field(STATUS_DESCRIPTOR)
    field(TAGS_DESCRIPTOR)
    field(UPDATEDAT_DESCRIPTOR)
}
