/*
 * Writes a trust store configuration into the given serializer as a struct with one list field,
 * which holds the certificate authority certificates as strings.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.TrustStoreConfiguration
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun serializeTrustStoreConfigurationDocument(serializer: Serializer, input: TrustStoreConfiguration) {
    val CERTIFICATEAUTHORITYCERTIFICATES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("certificateAuthorityCertificates"))
        val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CERTIFICATEAUTHORITYCERTIFICATES_DESCRIPTOR)
            }
                val objStruct = serializer.beginStruct(OBJ_DESCRIPTOR)
                // The list field is always written because the collection is read without a null
                // check. An empty collection gives an empty list.
                objStruct.listField(CERTIFICATEAUTHORITYCERTIFICATES_DESCRIPTOR) {
            for (v0 in input.certificateAuthorityCertificates) {
            serializeString(v0)
        }
            }
                        // endStruct closes the struct opened above. The caller owns the serializer
                        // and reads its output.
                        objStruct.endStruct()
}
