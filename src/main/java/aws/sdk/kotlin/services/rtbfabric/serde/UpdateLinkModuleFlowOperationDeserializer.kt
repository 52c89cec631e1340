package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.UpdateLinkModuleFlowResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class UpdateLinkModuleFlowOperationDeserializer : HttpDeserializer.NonStreaming<UpdateLinkModuleFlowResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): UpdateLinkModuleFlowResponse {
        val response = call.response
        // Non-success statuses always throw here, so body parsing below only sees success
        // payloads.
        if (!response.status.isSuccess()) throwUpdateLinkModuleFlowError(context, call, payload)

        val builder = UpdateLinkModuleFlowResponse.Builder()
        // A null payload skips parsing and leaves gatewayId, linkId and status unset.
        payload?.also { deserializeUpdateLinkModuleFlowOperationBody(builder, it) }
        builder.correctErrors()
        return builder.build()
    }
}
