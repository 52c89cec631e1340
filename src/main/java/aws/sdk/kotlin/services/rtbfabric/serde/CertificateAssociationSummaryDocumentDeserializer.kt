/*
 * Reads a certificate association summary from the JSON object at the current position. It holds a
 * certificate ARN, a status and two timestamps. Keys are matched by name in any order, and unknown
 * keys are skipped. The filled builder then passes through correctErrors() and build().
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.CertificateAssociationStatus
import aws.sdk.kotlin.services.rtbfabric.model.CertificateAssociationSummary
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.TimestampFormat

internal fun deserializeCertificateAssociationSummaryDocument(deserializer: Deserializer): CertificateAssociationSummary {
    val builder = CertificateAssociationSummary.Builder()
    val ACMCERTIFICATEARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("acmCertificateArn"))
    val ASSOCIATEDAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("associatedAt"))
    val STATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("status"))
    val UPDATEDAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("updatedAt"))
    // Every field the loop tests must be registered here. An index that is not registered would
    // never be returned by findNextFieldIndex(), and its key would be skipped.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ACMCERTIFICATEARN_DESCRIPTOR)
        field(ASSOCIATEDAT_DESCRIPTOR)
        field(STATUS_DESCRIPTOR)
        field(UPDATEDAT_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                ACMCERTIFICATEARN_DESCRIPTOR.index -> builder.acmCertificateArn = deserializeString()
                // Timestamps arrive as epoch seconds, possibly fractional.
                ASSOCIATEDAT_DESCRIPTOR.index -> builder.associatedAt = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                // The status is read as a plain string and converted by
                // CertificateAssociationStatus.fromValue, so the lookup sees the text exactly as
                // received, with no case change.
                STATUS_DESCRIPTOR.index -> builder.status = CertificateAssociationStatus.fromValue(deserializeString())
                // Uses the same epoch-seconds reading as associatedAt. For example, 1.5 becomes
                // one and a half seconds after the epoch.
                UPDATEDAT_DESCRIPTOR.index -> builder.updatedAt = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // Runs after all keys are read, so it acts on whatever the input left unset.
    builder.correctErrors()
    return builder.build()
}
