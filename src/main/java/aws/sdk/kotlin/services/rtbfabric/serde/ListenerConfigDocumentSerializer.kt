/*
 * Writes a ListenerConfig as a JSON object holding one protocols array, each Protocol emitted as
 * its value string. The key matches the one deserializeListenerConfigDocument reads.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.ListenerConfig
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeListenerConfigDocument(serializer: Serializer, input: ListenerConfig) {
    val PROTOCOLS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("protocols"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(PROTOCOLS_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Each protocol is written as its wire string; an empty list still writes [].
        listField(PROTOCOLS_DESCRIPTOR) {
            // protocols is iterated directly, with no null check, so the key is always written and
            // keeps the list order.
            for (el0 in input.protocols) {
                serializeString(el0.value)
            }
        }
    }
}
