package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.GetOutboundExternalLinkResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class GetOutboundExternalLinkOperationDeserializer : HttpDeserializer.NonStreaming<GetOutboundExternalLinkResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetOutboundExternalLinkResponse {
        // Returns only on a 2xx status; otherwise the error helper always throws, so no partial
        // response is built from an error body.
        if (!call.response.status.isSuccess()) throwGetOutboundExternalLinkError(context, call, payload)
        val builder = GetOutboundExternalLinkResponse.Builder()
        // With no payload, all fields stay at builder defaults.
        payload?.also { deserializeGetOutboundExternalLinkOperationBody(builder, it) }
        builder.correctErrors()
        return builder.build()
    }
}
