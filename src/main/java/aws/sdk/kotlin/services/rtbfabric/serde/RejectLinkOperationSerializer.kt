/*
 * Builds the HTTP request that rejects a link. It is a POST with no body. Its path is made of
 * fixed words and the request's gateway and link identifiers, and each part is escaped before it
 * is added as a segment.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.RejectLinkRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

/**
 * Serializer implementation for [RejectLinkOperation]
 */
internal class RejectLinkOperationSerializer : HttpSerializer.NonStreaming<RejectLinkRequest> {
    override fun serialize(context: ExecutionContext, input: RejectLinkRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        // Both identifiers are checked before the path is built. A null one fails here with
        // IllegalArgumentException, so no partly built path is produced.
        requireNotNull(input.gatewayId) { "gatewayId is bound to the URI and must not be null" }
        requireNotNull(input.linkId) { "linkId is bound to the URI and must not be null" }
        builder.url.path.encodedSegments {
            add(PercentEncoding.Path.encode("gateway"))
            // The resulting path is gateway/{gatewayId}/link/{linkId}/reject. The caller's
            // identifiers go through the label encoder, and the literal words go through the path
            // encoder.
            add(PercentEncoding.SmithyLabel.encode(input.gatewayId))
            add(PercentEncoding.Path.encode("link"))
            add(PercentEncoding.SmithyLabel.encode(input.linkId))
            add(PercentEncoding.Path.encode("reject"))
        }
        return builder
    }
}
