/*
 * Builds the HTTP GET request that reads one requester gateway. serialize rejects a null gatewayId
 * with IllegalArgumentException and then writes a two-segment path. The request has no body,
 * headers or query parameters.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.GetRequesterGatewayRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class GetRequesterGatewayOperationSerializer : HttpSerializer.NonStreaming<GetRequesterGatewayRequest> {
    override fun serialize(context: ExecutionContext, input: GetRequesterGatewayRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        builder.url {
            requireNotNull(input.gatewayId) { "gatewayId is bound to the URI and must not be null" }
            // Produces /requester-gateway/{gatewayId}.
            path.encodedSegments {
                add(PercentEncoding.Path.encode("requester-gateway"))
                // The id is label-encoded, so reserved characters in it stay within this one
                // segment.
                add(PercentEncoding.SmithyLabel.encode(input.gatewayId))
            }
        }
        return builder
    }
}
