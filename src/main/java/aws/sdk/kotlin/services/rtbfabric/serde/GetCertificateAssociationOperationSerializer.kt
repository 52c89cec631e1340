/*
 * Builds the HTTP GET request that fetches one certificate association. serialize takes a
 * GetCertificateAssociationRequest and rejects it when either URI label is null. It then writes
 * the path one segment at a time. No body, headers or query parameters are set, so the returned
 * builder carries only a method and a URL.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.GetCertificateAssociationRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class GetCertificateAssociationOperationSerializer : HttpSerializer.NonStreaming<GetCertificateAssociationRequest> {
    override fun serialize(context: ExecutionContext, input: GetCertificateAssociationRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        builder.url {
            // requireNotNull throws IllegalArgumentException before any segment is added, so a
            // request with a missing id never yields a partial path.
            requireNotNull(input.gatewayId) { "gatewayId is bound to the URI and must not be null" }
            requireNotNull(input.acmCertificateArn) { "acmCertificateArn is bound to the URI and must not be null" }
            // Produces /responder-gateway/{gatewayId}/certificate-association/{acmCertificateArn};
            // label encoding keeps the ARN's '/' and ':' inside one segment.
            path.encodedSegments {
                add(PercentEncoding.Path.encode("responder-gateway"))
                add(PercentEncoding.SmithyLabel.encode(input.gatewayId))
                add(PercentEncoding.Path.encode("certificate-association"))
                add(PercentEncoding.SmithyLabel.encode(input.acmCertificateArn))
            }
        }
        return builder
    }
}
