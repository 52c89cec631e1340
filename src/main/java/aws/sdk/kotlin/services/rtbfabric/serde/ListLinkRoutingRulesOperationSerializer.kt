/*
 * Turns a ListLinkRoutingRulesRequest into a GET request with both ids in the path, optional
 * paging values in the query and no body. Both ids are checked before any segment is added. A
 * missing id throws IllegalArgumentException from requireNotNull, so no builder is returned.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.ListLinkRoutingRulesRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class ListLinkRoutingRulesOperationSerializer : HttpSerializer.NonStreaming<ListLinkRoutingRulesRequest> {
    override fun serialize(context: ExecutionContext, input: ListLinkRoutingRulesRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        builder.url {
            requireNotNull(input.gatewayId) { "gatewayId is bound to the URI and must not be null" }
            requireNotNull(input.linkId) { "linkId is bound to the URI and must not be null" }
            // Produces /responder-gateway/{gatewayId}/link/{linkId}/routing-rule, the prefix that
            // GetLinkRoutingRule uses.
            path.encodedSegments {
                add(PercentEncoding.Path.encode("responder-gateway"))
                // The fixed words use Path encoding and the ids use SmithyLabel encoding. For
                // gatewayId "gw-1" and linkId "lk-2", the segments join in add order to
                // /responder-gateway/gw-1/link/lk-2/routing-rule.
                add(PercentEncoding.SmithyLabel.encode(input.gatewayId))
                add(PercentEncoding.Path.encode("link"))
                add(PercentEncoding.SmithyLabel.encode(input.linkId))
                add(PercentEncoding.Path.encode("routing-rule"))
            }
            // Paging parameters go to the query, and only when set.
            parameters.decodedParameters(PercentEncoding.SmithyLabel) {
                // The string template turns maxResults 25 into the text "25". nextToken is added
                // as given. Both are handed over decoded, with SmithyLabel as the query encoding.
                if (input.maxResults != null) add("maxResults", "${input.maxResults}")
                if (input.nextToken != null) add("nextToken", input.nextToken)
            }
        }
        return builder
    }
}
