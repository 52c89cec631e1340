package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.CreateRequesterGatewayResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class CreateRequesterGatewayOperationDeserializer : HttpDeserializer.NonStreaming<CreateRequesterGatewayResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): CreateRequesterGatewayResponse {
        val response = call.response
        // Non-success statuses go to the error path before any body parsing.
        if (!response.status.isSuccess()) {
            throwCreateRequesterGatewayError(context, call, payload)
        }
        val builder = CreateRequesterGatewayResponse.Builder()
        // With no payload, every field stays unset, but correctErrors and build still run.
        if (payload != null) {
            deserializeCreateRequesterGatewayOperationBody(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}
