package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.CreateOutboundExternalLinkRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class CreateOutboundExternalLinkOperationSerializer : HttpSerializer.NonStreaming<CreateOutboundExternalLinkRequest> {
    override fun serialize(context: ExecutionContext, input: CreateOutboundExternalLinkRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            // gatewayId fills a URI label, so a null id fails here with IllegalArgumentException
            // before any request is built or sent.
            val resolvedGatewayId = requireNotNull(input.gatewayId) { "gatewayId is bound to the URI and must not be null" }
            path.encodedSegments {
                add(PercentEncoding.Path.encode("requester-gateway"))
                // Only the caller's id uses label encoding; the fixed segments give
                // /requester-gateway/{gatewayId}/outbound-external-link.
                add(PercentEncoding.SmithyLabel.encode(resolvedGatewayId))
                add(PercentEncoding.Path.encode("outbound-external-link"))
            }
        }
        val payload = serializeCreateOutboundExternalLinkOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)
        // The Content-Type is set only for a non-empty body, and setMissing keeps any value
        // already on the request.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}
