/*
 * Turns the HTTP response of GetCertificateAssociation into a GetCertificateAssociationResponse,
 * or into a thrown exception for a non-success status. The deserializer class routes by status. On
 * failure, the error function reattaches the body, reads the error code and throws the matching
 * typed exception. On success, the body function fills the builder with the certificate ARN, the
 * gateway id, a status enum and two epoch-seconds timestamps, and correctErrors runs before build.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.CertificateAssociationStatus
import aws.sdk.kotlin.services.rtbfabric.model.GetCertificateAssociationResponse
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
import aws.smithy.kotlin.runtime.time.TimestampFormat

internal class GetCertificateAssociationOperationDeserializer : HttpDeserializer.NonStreaming<GetCertificateAssociationResponse> {
    /**
     * The payload arrives already read and may be null; the status is checked before anything else
     * looks at it.
     */
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetCertificateAssociationResponse {
        if (!call.response.status.isSuccess()) throwGetCertificateAssociationError(context, call, payload)

        // The builder is filled by the body function and then built here, so parsing and building
        // share this one builder.
        val builder = GetCertificateAssociationResponse.Builder()
        // A null payload leaves every field unset before correctErrors.
        payload?.also { deserializeGetCertificateAssociationOperationBody(builder, it) }
        // correctErrors runs after parsing so that it sees every member the payload omitted.
        builder.correctErrors()
        return builder.build()
    }
}

/**
 * Maps a failed GetCertificateAssociation response to a typed exception and always throws.
 */
internal fun throwGetCertificateAssociationError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // withPayload reattaches the consumed bytes so that the typed deserializers can read the error
    // body.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    // errorDetails carries the code used to choose an exception, and the message used by the
    // fallback.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // A body that is not valid restJson1 error output becomes a generic exception wrapping the
        // parse failure.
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

    // Metadata is attached after the branch is chosen, so every thrown exception carries the
    // response.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

/**
 * Reads the JSON body into builder. Absent keys stay unset and unknown keys are skipped.
 */
internal fun deserializeGetCertificateAssociationOperationBody(builder: GetCertificateAssociationResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val ACMCERTIFICATEARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("acmCertificateArn"))
    val ASSOCIATEDAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("associatedAt"))
    val GATEWAYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("gatewayId"))
    val STATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("status"))
    val UPDATEDAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("updatedAt"))
    // Each field's index comes from its registration in this build block, and findNextFieldIndex
    // reports that index.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ACMCERTIFICATEARN_DESCRIPTOR)
        field(ASSOCIATEDAT_DESCRIPTOR)
        field(GATEWAYID_DESCRIPTOR)
        field(STATUS_DESCRIPTOR)
        field(UPDATEDAT_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                ACMCERTIFICATEARN_DESCRIPTOR.index -> builder.acmCertificateArn = deserializeString()
                // Timestamps are read as epoch seconds, so a JSON number such as 1.5 means one and
                // a half seconds after the epoch.
                ASSOCIATEDAT_DESCRIPTOR.index -> builder.associatedAt = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                GATEWAYID_DESCRIPTOR.index -> builder.gatewayId = deserializeString()
                // status is read as a string and mapped with
                // CertificateAssociationStatus.fromValue.
                STATUS_DESCRIPTOR.index -> builder.status = CertificateAssociationStatus.fromValue(deserializeString())
                // updatedAt uses the same epoch-seconds format as associatedAt.
                UPDATEDAT_DESCRIPTOR.index -> builder.updatedAt = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
