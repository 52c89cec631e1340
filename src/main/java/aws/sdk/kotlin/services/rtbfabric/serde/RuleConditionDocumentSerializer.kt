/*
 * Writes a RuleCondition as a JSON object, the inverse of deserializeRuleConditionDocument. It
 * uses the same six key names, so a written object reads back into the same fields. Each property
 * is written only when it is non-null, so a condition with every property null becomes an empty
 * object.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.RuleCondition
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

public fun serializeRuleConditionDocument(serializer: Serializer, input: RuleCondition) {
    val HOSTHEADER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("hostHeader"))
    val HOSTHEADERWILDCARD_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("hostHeaderWildcard"))
    val PATHEXACT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("pathExact"))
    val PATHPREFIX_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("pathPrefix"))
    val QUERYSTRINGEQUALS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("queryStringEquals"))
    val QUERYSTRINGEXISTS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("queryStringExists"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(HOSTHEADER_DESCRIPTOR)
        field(HOSTHEADERWILDCARD_DESCRIPTOR)
        field(PATHEXACT_DESCRIPTOR)
        field(PATHPREFIX_DESCRIPTOR)
        field(QUERYSTRINGEQUALS_DESCRIPTOR)
        field(QUERYSTRINGEXISTS_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.hostHeader?.let { field(HOSTHEADER_DESCRIPTOR, it) }
        input.hostHeaderWildcard?.let { field(HOSTHEADERWILDCARD_DESCRIPTOR, it) }
        // pathPrefix is written before pathExact, which differs from the descriptor order. The
        // shown reader matches keys by name, so this order does not change decoding.
        input.pathPrefix?.let { field(PATHPREFIX_DESCRIPTOR, it) }
        input.pathExact?.let { field(PATHEXACT_DESCRIPTOR, it) }
        // The nested value is written as an inner object by passing
        // serializeQueryStringKeyValuePairDocument as its serializer, which matches its Struct
        // descriptor.
        input.queryStringEquals?.let { field(QUERYSTRINGEQUALS_DESCRIPTOR, it, ::serializeQueryStringKeyValuePairDocument) }
        input.queryStringExists?.let { field(QUERYSTRINGEXISTS_DESCRIPTOR, it) }
    }
}
