/*
 * Builds the GET request that lists one gateway's links, with a required id in the path, optional
 * paging values in the query and no body.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.ListLinksRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class ListLinksOperationSerializer : HttpSerializer.NonStreaming<ListLinksRequest> {
    override fun serialize(context: ExecutionContext, input: ListLinksRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        builder.url {
            // gatewayId fills a URI label, so a null id fails before any request is built.
            requireNotNull(input.gatewayId) { "gatewayId is bound to the URI and must not be null" }
            // /gateway/{gatewayId}/link
            path.encodedSegments {
                add(PercentEncoding.Path.encode("gateway"))
                // With gatewayId "gw-1" the segments give /gateway/gw-1/link. The id gets
                // SmithyLabel encoding and the fixed words get Path encoding.
                add(PercentEncoding.SmithyLabel.encode(input.gatewayId))
                add(PercentEncoding.Path.encode("link"))
            }
            parameters.decodedParameters(PercentEncoding.SmithyLabel) {
                // Paging parameters go in the query only when set.
                if (input.maxResults != null) add("maxResults", "${input.maxResults}")
                if (input.nextToken != null) add("nextToken", input.nextToken)
            }
        }
        return builder
    }
}
