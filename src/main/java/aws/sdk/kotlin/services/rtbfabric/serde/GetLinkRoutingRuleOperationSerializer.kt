/*
 * Builds the GET request for a single link routing rule, with no body and a path built from three
 * required identifiers.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.GetLinkRoutingRuleRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

class GetLinkRoutingRuleOperationSerializer : HttpSerializer.NonStreaming<GetLinkRoutingRuleRequest> {
    override fun serialize(context: ExecutionContext, input: GetLinkRoutingRuleRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        // All three ids are path labels, so a null one fails with IllegalArgumentException before
        // any part of the URL is built.
        require(input.gatewayId != null) { "gatewayId is bound to the URI and must not be null" }
        require(input.linkId != null) { "linkId is bound to the URI and must not be null" }
        require(input.ruleId != null) { "ruleId is bound to the URI and must not be null" }
        // Fixed words and ids alternate, giving
        // /responder-gateway/{gatewayId}/link/{linkId}/routing-rule/{ruleId}. The literals use
        // path encoding and the ids use label encoding, so each id stays a single segment.
        builder.url.path.encodedSegments {
            add(PercentEncoding.Path.encode("responder-gateway"))
            add(PercentEncoding.SmithyLabel.encode(input.gatewayId))
            add(PercentEncoding.Path.encode("link"))
            add(PercentEncoding.SmithyLabel.encode(input.linkId))
            add(PercentEncoding.Path.encode("routing-rule"))
            add(PercentEncoding.SmithyLabel.encode(input.ruleId))
        }
        return builder
    }
}
