/*
 * Builds the HTTP GET request that looks up one inbound external link, placing the gateway and
 * link identifiers in the URL path. No body, headers or query are set here.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.GetInboundExternalLinkRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

class GetInboundExternalLinkOperationSerializer : HttpSerializer.NonStreaming<GetInboundExternalLinkRequest> {
    override fun serialize(context: ExecutionContext, input: GetInboundExternalLinkRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        builder.url {
            // Both ids are checked before any segment is added, so a missing id throws
            // IllegalArgumentException instead of producing a partial path.
            if (input.gatewayId == null) throw kotlin.IllegalArgumentException("gatewayId is bound to the URI and must not be null")
            if (input.linkId == null) throw kotlin.IllegalArgumentException("linkId is bound to the URI and must not be null")
            // With gatewayId "g1" and linkId "l1", the path becomes
            // responder-gateway/g1/inbound-external-link/l1. The ids use label encoding, while the
            // fixed words use path encoding.
            path.encodedSegments {
                add(PercentEncoding.Path.encode("responder-gateway"))
                add(PercentEncoding.SmithyLabel.encode(input.gatewayId))
                add(PercentEncoding.Path.encode("inbound-external-link"))
                add(PercentEncoding.SmithyLabel.encode(input.linkId))
            }
        }
        return builder
    }
}
