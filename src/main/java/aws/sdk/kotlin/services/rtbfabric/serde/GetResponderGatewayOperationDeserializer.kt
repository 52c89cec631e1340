/*
 * Turns the HTTP response of the GetResponderGateway operation into either a
 * GetResponderGatewayResponse or a thrown exception. The deserializer class checks the status
 * first. A non-success status goes to throwGetResponderGatewayError, which never returns. A
 * success status feeds the body bytes to deserializeGetResponderGatewayOperationBody, which fills
 * a builder field by field, and the builder then passes through correctErrors before build. Error
 * bodies are read as restJson1 errors, and the error code picks one of five typed exception
 * deserializers or falls back to a generic RtbFabricException.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.GatewayType
import aws.sdk.kotlin.services.rtbfabric.model.GetResponderGatewayResponse
import aws.sdk.kotlin.services.rtbfabric.model.Protocol
import aws.sdk.kotlin.services.rtbfabric.model.ResponderGatewayStatus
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

/**
 * Non-streaming, so deserialize receives the whole body at once as a byte array, or null when
 * there is none, and the error path can hand the same bytes to more than one reader.
 */
internal class GetResponderGatewayOperationDeserializer : HttpDeserializer.NonStreaming<GetResponderGatewayResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetResponderGatewayResponse {
        // The status check comes first, and throwGetResponderGatewayError returns Nothing, so for
        // a non-success status none of the builder code below runs.
        if (!call.response.status.isSuccess()) throwGetResponderGatewayError(context, call, payload)

        val builder = GetResponderGatewayResponse.Builder()
        // A null payload leaves every field unset before correctErrors.
        payload?.also { deserializeGetResponderGatewayOperationBody(builder, it) }
        // correctErrors runs on the filled builder just before build, so it sees whatever the body
        // set, or nothing at all when the payload was null.
        builder.correctErrors()
        return builder.build()
    }
}

internal fun throwGetResponderGatewayError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The response is rewrapped with the payload that was already read, and the call is copied
    // around it. The typed deserializers and the metadata step below then get a response that
    // carries the same bytes.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    // Reading the error envelope from headers and body can fail. Any exception there becomes a
    // generic RtbFabricException that keeps the cause, with metadata set from the wrapped response
    // but null error details, since none could be parsed.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        throw RtbFabricException("Failed to parse response as 'restJson1' error", ex).also {
            setAseErrorMetadata(it, wrappedCall.response, null)
        }
    }
    // The parsed code chooses the exception type. For example, the code ValidationException goes
    // to ValidationExceptionDeserializer, while any code not listed here builds a plain
    // RtbFabricException from the parsed message alone.
    val ex = when (errorDetails.code) {
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "AccessDeniedException" -> AccessDeniedExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> RtbFabricException(errorDetails.message)
    }
    // Metadata is attached on every branch, typed or generic, from the wrapped response and the
    // parsed details, before the exception is thrown.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

/**
 * Reads one JSON object from payload into builder, assigning only the fields whose keys appear.
 * Keys absent from the body leave the builder's values as they were.
 */
internal fun deserializeGetResponderGatewayOperationBody(builder: GetResponderGatewayResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // Each descriptor pairs a JSON key with its serial kind. Registering it in OBJ_DESCRIPTOR
    // gives it the index that findNextFieldIndex reports when that key is met, and the when
    // branches below compare against that index. All of these are rebuilt on every call because
    // they are locals.
    val ACTIVELINKSCOUNT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("activeLinksCount"))
    val CREATEDAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("createdAt"))
    val DESCRIPTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("description"))
    val DOMAINNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("domainName"))
    val EXTERNALINBOUNDENDPOINT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("externalInboundEndpoint"))
    val GATEWAYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("gatewayId"))
    val GATEWAYTYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("gatewayType"))
    val LINKSREQUESTEDCOUNT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("linksRequestedCount"))
    val LISTENERCONFIG_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("listenerConfig"))
    val MANAGEDENDPOINTCONFIGURATION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("managedEndpointConfiguration"))
    val PORT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("port"))
    val PROTOCOL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("protocol"))
    val SECURITYGROUPIDS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("securityGroupIds"))
    val STATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("status"))
    val SUBNETIDS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("subnetIds"))
    val TAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("tags"))
    val TOTALLINKSCOUNT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("totalLinksCount"))
    val TRUSTSTORECONFIGURATION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("trustStoreConfiguration"))
    val UPDATEDAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("updatedAt"))
    val VPCID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("vpcId"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ACTIVELINKSCOUNT_DESCRIPTOR)
        field(CREATEDAT_DESCRIPTOR)
        field(DESCRIPTION_DESCRIPTOR)
        field(DOMAINNAME_DESCRIPTOR)
        field(EXTERNALINBOUNDENDPOINT_DESCRIPTOR)
        field(GATEWAYID_DESCRIPTOR)
        field(GATEWAYTYPE_DESCRIPTOR)
        field(LINKSREQUESTEDCOUNT_DESCRIPTOR)
        field(LISTENERCONFIG_DESCRIPTOR)
        field(MANAGEDENDPOINTCONFIGURATION_DESCRIPTOR)
        field(PORT_DESCRIPTOR)
        field(PROTOCOL_DESCRIPTOR)
        field(SECURITYGROUPIDS_DESCRIPTOR)
        field(STATUS_DESCRIPTOR)
        field(SUBNETIDS_DESCRIPTOR)
        field(TAGS_DESCRIPTOR)
        field(TOTALLINKSCOUNT_DESCRIPTOR)
        field(TRUSTSTORECONFIGURATION_DESCRIPTOR)
        field(UPDATEDAT_DESCRIPTOR)
        field(VPCID_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Each pass reads one key and dispatches on its index, so keys may arrive in any order and
        // a repeated key overwrites the earlier value.
        while (true) {
            when (findNextFieldIndex()) {
                ACTIVELINKSCOUNT_DESCRIPTOR.index -> builder.activeLinksCount = deserializeInt()
                // Timestamps are read as epoch seconds, so a createdAt of 90 becomes the Instant
                // 90 seconds after the Unix epoch. updatedAt below uses the same format.
                CREATEDAT_DESCRIPTOR.index -> builder.createdAt = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                DESCRIPTION_DESCRIPTOR.index -> builder.description = deserializeString()
                DOMAINNAME_DESCRIPTOR.index -> builder.domainName = deserializeString()
                EXTERNALINBOUNDENDPOINT_DESCRIPTOR.index -> builder.externalInboundEndpoint = deserializeString()
                GATEWAYID_DESCRIPTOR.index -> builder.gatewayId = deserializeString()
                // Enum fields arrive as strings and are converted with fromValue; protocol and
                // status follow the same pattern.
                GATEWAYTYPE_DESCRIPTOR.index -> builder.gatewayType = GatewayType.fromValue(deserializeString())
                LINKSREQUESTEDCOUNT_DESCRIPTOR.index -> builder.linksRequestedCount = deserializeInt()
                // Nested structures are handed to their own document readers, which continue on
                // the same deserializer from its current position inside this object.
                LISTENERCONFIG_DESCRIPTOR.index -> builder.listenerConfig = deserializeListenerConfigDocument(deserializer)
                MANAGEDENDPOINTCONFIGURATION_DESCRIPTOR.index -> builder.managedEndpointConfiguration = deserializeManagedEndpointConfigurationDocument(deserializer)
                PORT_DESCRIPTOR.index -> builder.port = deserializeInt()
                PROTOCOL_DESCRIPTOR.index -> builder.protocol = Protocol.fromValue(deserializeString())
                // Elements must be non-null. A body such as ["sg-1", null] throws
                // DeserializationException at the null instead of dropping it or storing it.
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
                STATUS_DESCRIPTOR.index -> builder.status = ResponderGatewayStatus.fromValue(deserializeString())
                // Same rule as securityGroupIds: any null element aborts the whole response with
                // DeserializationException.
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
                // Keys are taken as they appear, and a null value under any key throws. A
                // duplicated key keeps the last value, since {"k":"a","k":"b"} assigns map0["k"]
                // twice and ends with "b".
                TAGS_DESCRIPTOR.index -> builder.tags = deserializer.deserializeMap(TAGS_DESCRIPTOR) {
                val map0 = mutableMapOf<kotlin.String, kotlin.String>()
                while (hasNextEntry()) {
                    val key0 = key()
                    val value0 = if (nextHasValue()) {
                        deserializeString()
                    } else {
                        throw DeserializationException("Invalid server response, missing required field from 'tags'.")
                    }

                    map0[key0] = value0
                }
                map0
            }
                TOTALLINKSCOUNT_DESCRIPTOR.index -> builder.totalLinksCount = deserializeInt()
                TRUSTSTORECONFIGURATION_DESCRIPTOR.index -> builder.trustStoreConfiguration = deserializeTrustStoreConfigurationDocument(deserializer)
                UPDATEDAT_DESCRIPTOR.index -> builder.updatedAt = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                VPCID_DESCRIPTOR.index -> builder.vpcId = deserializeString()
                // A null index marks the end of the object and ends the loop. Any key without a
                // descriptor falls to skipValue, which consumes its value, so unexpected fields do
                // not stop parsing.
                null -> break
                else -> skipValue()
            }
        }
    }
}
