/*
 * Builds the HTTP GET request that reads one outbound external link of a requester gateway.
 * serialize checks both URI labels first. It then writes four path segments that alternate between
 * fixed words encoded with path rules and ids encoded with label rules. Nothing goes to the body,
 * headers or query, so the returned builder holds only a method and a URL.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.GetOutboundExternalLinkRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class GetOutboundExternalLinkOperationSerializer : HttpSerializer.NonStreaming<GetOutboundExternalLinkRequest> {
    override fun serialize(context: ExecutionContext, input: GetOutboundExternalLinkRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        builder.url {
            // Both ids fill URI labels, so they are checked before any path is built.
            requireNotNull(input.gatewayId) { "gatewayId is bound to the URI and must not be null" }
            requireNotNull(input.linkId) { "linkId is bound to the URI and must not be null" }
            // /requester-gateway/{gatewayId}/outbound-external-link/{linkId}
            path.encodedSegments {
                add(PercentEncoding.Path.encode("requester-gateway"))
                // Label encoding escapes reserved characters such as '/', so an id can never split
                // into extra path segments.
                add(PercentEncoding.SmithyLabel.encode(input.gatewayId))
                add(PercentEncoding.Path.encode("outbound-external-link"))
                add(PercentEncoding.SmithyLabel.encode(input.linkId))
            }
        }
        return builder
    }
}
