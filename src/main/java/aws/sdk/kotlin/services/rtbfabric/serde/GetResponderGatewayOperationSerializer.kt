/*
 * Builds the HTTP request for fetching one responder gateway: a GET whose path is the literal
 * segment "responder-gateway" followed by the request's gatewayId. No body, query or headers are
 * set here.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.GetResponderGatewayRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

class GetResponderGatewayOperationSerializer : HttpSerializer.NonStreaming<GetResponderGatewayRequest> {
    override fun serialize(context: ExecutionContext, input: GetResponderGatewayRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        // A null gatewayId throws IllegalArgumentException before any path is built, since the id
        // forms part of the URL.
        require(input.gatewayId != null) { "gatewayId is bound to the URI and must not be null" }
        builder.url.path.encodedSegments {
            add(PercentEncoding.Path.encode("responder-gateway"))
            // The id is encoded with SmithyLabel rather than plain path encoding, so it is escaped
            // as a single label segment after the fixed prefix.
            add(PercentEncoding.SmithyLabel.encode(input.gatewayId))
        }
        return builder
    }
}
