/*
 * Turns the HTTP response of GetRequesterGateway into a response object or a typed exception.
 * deserialize checks the status first, and a non-success status goes to
 * throwGetRequesterGatewayError, which never returns. A success body is read by
 * deserializeGetRequesterGatewayOperationBody into a builder, which deserialize then corrects and
 * builds. The error path parses the restJson1 error code, picks an exception deserializer by that
 * code and attaches error metadata before throwing. The body reader walks the JSON object key by
 * key, keeps the last value seen for each known key and skips unknown keys.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.GetRequesterGatewayResponse
import aws.sdk.kotlin.services.rtbfabric.model.RequesterGatewayStatus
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

internal class GetRequesterGatewayOperationDeserializer : HttpDeserializer.NonStreaming<GetRequesterGatewayResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetRequesterGatewayResponse {
        // Because throwGetRequesterGatewayError has return type Nothing, control passes this line
        // only for a success status.
        if (!call.response.status.isSuccess()) throwGetRequesterGatewayError(context, call, payload)

        val builder = GetRequesterGatewayResponse.Builder()
        // A null payload leaves every field unset before correctErrors.
        payload?.also { deserializeGetRequesterGatewayOperationBody(builder, it) }
        // correctErrors is called whether or not a payload was read, so build always receives a
        // builder that went through it.
        builder.correctErrors()
        return builder.build()
    }
}

/**
 * Maps a failed GetRequesterGateway response to a typed exception and always throws.
 */
internal fun throwGetRequesterGatewayError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // withPayload re-attaches the already read bytes as the response body, so the per-code
    // deserializers and the metadata step can still read it.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    val errorDetails = try {
        // Only the headers and raw bytes are needed to find the error code and message, so the
        // unwrapped response is enough here.
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // When the error body itself cannot be parsed, the parse failure becomes the cause of a
        // service exception, metadata is set with no error details, and that exception is thrown
        // instead.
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

    // Metadata is attached after the exception is built, using the parsed details, so both the
    // typed exceptions and the fallback carry it.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

/**
 * Fills builder from a success JSON payload, and any field the payload omits keeps whatever value
 * the builder already had.
 */
internal fun deserializeGetRequesterGatewayOperationBody(builder: GetRequesterGatewayResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val ACTIVELINKSCOUNT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("activeLinksCount"))
    val CREATEDAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("createdAt"))
    val DESCRIPTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("description"))
    val DOMAINNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("domainName"))
    val GATEWAYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("gatewayId"))
    val SECURITYGROUPIDS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("securityGroupIds"))
    val STATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("status"))
    val SUBNETIDS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("subnetIds"))
    val TAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("tags"))
    val TOTALLINKSCOUNT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("totalLinksCount"))
    val UPDATEDAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("updatedAt"))
    val VPCID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("vpcId"))
    // The object descriptor lets findNextFieldIndex match each JSON key to the index of its field
    // descriptor, which the when below compares against.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ACTIVELINKSCOUNT_DESCRIPTOR)
        field(CREATEDAT_DESCRIPTOR)
        field(DESCRIPTION_DESCRIPTOR)
        field(DOMAINNAME_DESCRIPTOR)
        field(GATEWAYID_DESCRIPTOR)
        field(SECURITYGROUPIDS_DESCRIPTOR)
        field(STATUS_DESCRIPTOR)
        field(SUBNETIDS_DESCRIPTOR)
        field(TAGS_DESCRIPTOR)
        field(TOTALLINKSCOUNT_DESCRIPTOR)
        field(UPDATEDAT_DESCRIPTOR)
        field(VPCID_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // findNextFieldIndex returns null at the end of the object, which ends the loop. An
        // unknown key goes to skipValue, so extra server fields are ignored, and keys may arrive
        // in any order.
        loop@ while (true) {
            when (findNextFieldIndex()) {
                ACTIVELINKSCOUNT_DESCRIPTOR.index -> builder.activeLinksCount = deserializeInt()
                // Timestamps are read as epoch seconds, so a value of 1.5 becomes one and a half
                // seconds after the Unix epoch.
                CREATEDAT_DESCRIPTOR.index -> builder.createdAt = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                DESCRIPTION_DESCRIPTOR.index -> builder.description = deserializeString()
                DOMAINNAME_DESCRIPTOR.index -> builder.domainName = deserializeString()
                GATEWAYID_DESCRIPTOR.index -> builder.gatewayId = deserializeString()
                // Reads a JSON array into a new list. A null element throws
                // DeserializationException and fails the whole response rather than being skipped,
                // while an empty array gives an empty list.
                SECURITYGROUPIDS_DESCRIPTOR.index -> builder.securityGroupIds = deserializer.deserializeList(SECURITYGROUPIDS_DESCRIPTOR) {
                    val col0 = mutableListOf<String>()
                    while (hasNextElement()) {
                        val el0 = if (nextHasValue()) {
                            deserializeString()
                        } else {
                            throw DeserializationException("Invalid server response, missing required field from 'securityGroupIds'.")
                        }
                        col0.add(el0)
                    }
                    col0
                }
                // The status arrives on the wire as a string, and fromValue turns it into
                // RequesterGatewayStatus.
                STATUS_DESCRIPTOR.index -> builder.status = RequesterGatewayStatus.fromValue(deserializeString())
                SUBNETIDS_DESCRIPTOR.index -> builder.subnetIds = deserializer.deserializeList(SUBNETIDS_DESCRIPTOR) {
                    val col0 = mutableListOf<String>()
                    while (hasNextElement()) {
                        val el0 = if (nextHasValue()) {
                            deserializeString()
                        } else {
                            throw DeserializationException("Invalid server response, missing required field from 'subnetIds'.")
                        }
                        col0.add(el0)
                    }
                    col0
                }
                // Builds a map from the JSON object, and a null value throws. A repeated key keeps
                // its last value because map0[k0] overwrites, so {"a":"1","a":"2"} yields a mapped
                // to 2.
                TAGS_DESCRIPTOR.index -> builder.tags = deserializer.deserializeMap(TAGS_DESCRIPTOR) {
                    val map0 = mutableMapOf<String, String>()
                    while (hasNextEntry()) {
                        val k0 = key()
                        val v0 = if (nextHasValue()) {
                            deserializeString()
                        } else {
                            throw DeserializationException("Invalid server response, missing required field from 'tags'.")
                        }
                        map0[k0] = v0
                    }
                    map0
                }
                TOTALLINKSCOUNT_DESCRIPTOR.index -> builder.totalLinksCount = deserializeInt()
                UPDATEDAT_DESCRIPTOR.index -> builder.updatedAt = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                VPCID_DESCRIPTOR.index -> builder.vpcId = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
