package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.ListRequesterGatewaysResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class ListRequesterGatewaysOperationDeserializer : HttpDeserializer.NonStreaming<ListRequesterGatewaysResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ListRequesterGatewaysResponse {
        // A non-success status throws here, so an error body is never parsed as a success
        // response.
        if (!call.response.status.isSuccess()) {
            throwListRequesterGatewaysError(context, call, payload)
        }

        val builder = ListRequesterGatewaysResponse.Builder()

        // With no payload, the response holds only what correctErrors sets.
        if (payload != null) {
            deserializeListRequesterGatewaysOperationBody(builder, payload)
        }

        builder.correctErrors()
        return builder.build()
    }
}
