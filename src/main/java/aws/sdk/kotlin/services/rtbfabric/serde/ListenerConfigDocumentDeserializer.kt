/*
 * Reads a ListenerConfig JSON object, whose one known key is protocols, into a built
 * ListenerConfig. Each protocol string is mapped through Protocol.fromValue, and keys not in
 * OBJ_DESCRIPTOR are skipped.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.ListenerConfig
import aws.sdk.kotlin.services.rtbfabric.model.Protocol
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeListenerConfigDocument(deserializer: Deserializer): ListenerConfig {
    val builder = ListenerConfig.Builder()
    val PROTOCOLS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("protocols"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(PROTOCOLS_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // A present list replaces builder.protocols outright: two strings yield two
                // Protocol values in the same order, and [] yields an empty list rather than null.
                PROTOCOLS_DESCRIPTOR.index -> builder.protocols = deserializer.deserializeList(PROTOCOLS_DESCRIPTOR) {
                    val col0 = mutableListOf<Protocol>()
                    while (hasNextElement()) {
                        // A null element fails the whole read rather than being dropped.
                        if (!nextHasValue()) throw DeserializationException("Invalid server response, missing required field from 'protocols'.")
                        val el0 = Protocol.fromValue(deserializeString())
                        col0.add(el0)
                    }
                    col0
                }
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // correctErrors runs after the whole object is read. That includes the case where protocols
    // was absent and the builder field was never set.
    builder.correctErrors()
    return builder.build()
}
