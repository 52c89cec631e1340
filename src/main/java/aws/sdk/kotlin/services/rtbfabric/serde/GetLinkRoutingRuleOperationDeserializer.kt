package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.GetLinkRoutingRuleResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class GetLinkRoutingRuleOperationDeserializer : HttpDeserializer.NonStreaming<GetLinkRoutingRuleResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetLinkRoutingRuleResponse {
        // Returns only on a 2xx status; otherwise the error helper always throws, so the builder
        // is never filled from an error body.
        if (!call.response.status.isSuccess()) throwGetLinkRoutingRuleError(context, call, payload)
        val builder = GetLinkRoutingRuleResponse.Builder()
        // A null payload leaves every field at its builder default.
        payload?.also { deserializeGetLinkRoutingRuleOperationBody(builder, it) }
        builder.correctErrors()
        return builder.build()
    }
}
