/*
 * Builds the HTTP GET request for a GetLink call, with the gateway and link identifiers placed in
 * the URL path as gateway/{gatewayId}/link/{linkId}.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.GetLinkRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class GetLinkOperationSerializer : HttpSerializer.NonStreaming<GetLinkRequest> {
    override fun serialize(context: ExecutionContext, input: GetLinkRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        // Both null checks run before any segment is added, so a missing identifier throws
        // IllegalArgumentException instead of producing a partial path.
        builder.url {
            // gatewayId
            requireNotNull(input.gatewayId) { "gatewayId is bound to the URI and must not be null" }
            // linkId
            requireNotNull(input.linkId) { "linkId is bound to the URI and must not be null" }
            // Fixed words use path encoding, while the caller-supplied identifiers use label
            // encoding.
            path.encodedSegments {
                add(PercentEncoding.Path.encode("gateway"))
                add(PercentEncoding.SmithyLabel.encode(input.gatewayId))
                add(PercentEncoding.Path.encode("link"))
                add(PercentEncoding.SmithyLabel.encode(input.linkId))
            }
        }

        // Only the method and path are set here, with no body, query or headers.
        return builder
    }
}
