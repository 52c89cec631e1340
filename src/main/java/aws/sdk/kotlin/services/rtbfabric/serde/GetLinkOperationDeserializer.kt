package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.GetLinkResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class GetLinkOperationDeserializer : HttpDeserializer.NonStreaming<GetLinkResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetLinkResponse {
        // Non-success statuses go to throwGetLinkError before any body parsing, so the builder
        // only ever sees success responses.
        if (!call.response.status.isSuccess()) throwGetLinkError(context, call, payload)
        val builder = GetLinkResponse.Builder()
        // With no payload, every field stays unset.
        if (payload != null) {
            deserializeGetLinkOperationBody(builder, payload)
        }
        // This runs even when no body was parsed.
        builder.correctErrors()
        return builder.build()
    }
}
