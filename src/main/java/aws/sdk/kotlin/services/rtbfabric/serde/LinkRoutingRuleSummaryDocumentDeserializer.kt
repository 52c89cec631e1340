/*
 * Reads one routing-rule summary object from a deserializer positioned at it, as the list reader
 * does for each element of a rules array. ruleId and status are the known keys, and any other key
 * is skipped. The result is built after correctErrors.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.LinkRoutingRuleSummary
import aws.sdk.kotlin.services.rtbfabric.model.RuleStatus
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeLinkRoutingRuleSummaryDocument(deserializer: Deserializer): LinkRoutingRuleSummary {
    val builder = LinkRoutingRuleSummary.Builder()
    val RULEID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ruleId"))
    val STATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("status"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(RULEID_DESCRIPTOR)
        field(STATUS_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                RULEID_DESCRIPTOR.index -> builder.ruleId = deserializeString()
                // The status arrives as a string, and fromValue turns it into RuleStatus. A
                // repeated key keeps its last value because the builder is simply reassigned.
                STATUS_DESCRIPTOR.index -> builder.status = RuleStatus.fromValue(deserializeString())
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
