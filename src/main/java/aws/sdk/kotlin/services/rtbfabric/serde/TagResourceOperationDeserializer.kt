package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.TagResourceResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

public class TagResourceOperationDeserializer : HttpDeserializer.NonStreaming<TagResourceResponse> {
    override public fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): TagResourceResponse {
        val response = call.response
        // Any non-success status is turned into a thrown error here, so the rest of the method
        // only ever runs for successful calls.
        if (!response.status.isSuccess()) throwTagResourceError(context, call, payload)
        // The success body carries no members that are read, so the response is built from
        // defaults alone.
        val builder = TagResourceResponse.Builder()

        builder.correctErrors()
        return builder.build()
    }
}
