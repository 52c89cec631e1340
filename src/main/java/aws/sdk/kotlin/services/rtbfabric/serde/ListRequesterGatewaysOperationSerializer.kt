/*
 * Builds the GET request that lists requester gateways: a fixed one-segment path, optional paging
 * values in the query, and no body.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.ListRequesterGatewaysRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class ListRequesterGatewaysOperationSerializer : HttpSerializer.NonStreaming<ListRequesterGatewaysRequest> {
    override fun serialize(context: ExecutionContext, input: ListRequesterGatewaysRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        // No field is bound to the path, so nothing is checked with requireNotNull, and even a
        // request with every field unset builds.
        builder.url {
            path.encodedSegments {
                add(PercentEncoding.Path.encode("requester-gateway"))
            }
            // Paging parameters go to the query, and only when set.
            parameters.decodedParameters(PercentEncoding.SmithyLabel) {
                // maxResults 20 becomes "20". With both unset, the URL is just /requester-gateway.
                if (input.maxResults != null) add("maxResults", "${input.maxResults}")
                if (input.nextToken != null) add("nextToken", input.nextToken)
            }
        }
        return builder
    }
}
