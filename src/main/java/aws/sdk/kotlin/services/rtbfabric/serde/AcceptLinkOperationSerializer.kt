package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.AcceptLinkRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

class AcceptLinkOperationSerializer : HttpSerializer.NonStreaming<AcceptLinkRequest> {
    override fun serialize(context: ExecutionContext, input: AcceptLinkRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        // Both ids form part of the path, so the request cannot be built without them.
        if (input.gatewayId == null) { throw IllegalArgumentException("gatewayId is bound to the URI and must not be null") }
        if (input.linkId == null) { throw IllegalArgumentException("linkId is bound to the URI and must not be null") }
        // Ids are label-encoded so their characters cannot change the path, which is
        // /gateway/{gatewayId}/link/{linkId}/accept.
        builder.url.path.encodedSegments { add(PercentEncoding.Path.encode("gateway")); add(PercentEncoding.SmithyLabel.encode(input.gatewayId)); add(PercentEncoding.Path.encode("link")); add(PercentEncoding.SmithyLabel.encode(input.linkId)); add(PercentEncoding.Path.encode("accept")) }

        val bytes = serializeAcceptLinkOperationBody(context, input)
        builder.body = HttpBody.fromBytes(bytes)

        if (builder.body !is HttpBody.Empty) {
            // setMissing keeps any Content-Type the caller already set.
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}
