/*
 * Reads a trust store configuration object from a deserializer positioned at it. Only the
 * certificateAuthorityCertificates list is kept and other fields are skipped. The builder is then
 * corrected and built into the result.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.TrustStoreConfiguration
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeTrustStoreConfigurationDocument(deserializer: Deserializer): TrustStoreConfiguration {
    val builder = TrustStoreConfiguration.Builder()
    val CERTIFICATEAUTHORITYCERTIFICATES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("certificateAuthorityCertificates"))
        val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CERTIFICATEAUTHORITYCERTIFICATES_DESCRIPTOR)
            }
                deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while(true) {
            when (findNextFieldIndex()) {
            // The list is rebuilt element by element into a new mutable list, which replaces the
            // builder's field whole.
            CERTIFICATEAUTHORITYCERTIFICATES_DESCRIPTOR.index -> builder.certificateAuthorityCertificates = deserializer.deserializeList(CERTIFICATEAUTHORITYCERTIFICATES_DESCRIPTOR) {
                        val col0 = mutableListOf<String>()
                        while(hasNextElement()) {
                            // A null element aborts the whole object with DeserializationException
                            // instead of being dropped. For example, ["a", null] throws at the
                            // second element.
                            val el0 = if (nextHasValue()) deserializeString() else throw DeserializationException("Invalid server response, missing required field from 'certificateAuthorityCertificates'.")
                col0.add(el0)
        }
                        col0
        }
            // A null index means the object has no more fields.
            null -> break@loop
            else -> skipValue()
        }
        }
    }
        builder.correctErrors()
    return builder.build()
}
