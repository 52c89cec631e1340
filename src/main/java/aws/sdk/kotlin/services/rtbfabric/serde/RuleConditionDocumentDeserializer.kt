/*
 * Reads one RuleCondition from a JSON object by matching each incoming key to a field descriptor
 * and storing the decoded value on a builder. Five of the six keys hold strings, while
 * queryStringEquals holds a nested object that deserializeQueryStringKeyValuePairDocument reads.
 * Keys may arrive in any order. A key missing from the input leaves its builder property unset,
 * and an unknown key is skipped.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.RuleCondition
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

public fun deserializeRuleConditionDocument(deserializer: Deserializer): RuleCondition {
    val builder = RuleCondition.Builder()
    val HOSTHEADER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("hostHeader"))
    val HOSTHEADERWILDCARD_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("hostHeaderWildcard"))
    val PATHEXACT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("pathExact"))
    val PATHPREFIX_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("pathPrefix"))
    // Declared as a struct rather than a string, so its value is read as a nested object and not
    // as a scalar.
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
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            // The loop ends only when no fields remain, so an empty object sets nothing and goes
            // straight to correctErrors and build.
            when (findNextFieldIndex()) {
                HOSTHEADER_DESCRIPTOR.index -> builder.hostHeader = deserializeString()
                HOSTHEADERWILDCARD_DESCRIPTOR.index -> builder.hostHeaderWildcard = deserializeString()
                PATHEXACT_DESCRIPTOR.index -> builder.pathExact = deserializeString()
                PATHPREFIX_DESCRIPTOR.index -> builder.pathPrefix = deserializeString()
                // The outer deserializer is passed in, so the nested object is read from the same
                // stream before the loop moves on to the next key.
                QUERYSTRINGEQUALS_DESCRIPTOR.index -> builder.queryStringEquals = deserializeQueryStringKeyValuePairDocument(deserializer)
                QUERYSTRINGEXISTS_DESCRIPTOR.index -> builder.queryStringExists = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
