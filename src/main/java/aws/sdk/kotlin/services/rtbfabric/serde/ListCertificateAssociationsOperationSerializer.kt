/*
 * Builds the HTTP GET request that lists the certificate associations of one responder gateway.
 * serialize checks the gatewayId URI label and writes three path segments. It adds paging values
 * to the query string only when they are set. No body or headers are written.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.ListCertificateAssociationsRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class ListCertificateAssociationsOperationSerializer : HttpSerializer.NonStreaming<ListCertificateAssociationsRequest> {
    override fun serialize(context: ExecutionContext, input: ListCertificateAssociationsRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        builder.url {
            requireNotNull(input.gatewayId) { "gatewayId is bound to the URI and must not be null" }
            // Produces /responder-gateway/{gatewayId}/certificate-association.
            path.encodedSegments {
                add(PercentEncoding.Path.encode("responder-gateway"))
                add(PercentEncoding.SmithyLabel.encode(input.gatewayId))
                add(PercentEncoding.Path.encode("certificate-association"))
            }
            // Paging parameters go to the query, and only when set.
            parameters.decodedParameters(PercentEncoding.SmithyLabel) {
                // maxResults is sent as its decimal text, so 25 becomes maxResults=25. Without the
                // null check, the string template would send the literal text null.
                if (input.maxResults != null) add("maxResults", "${input.maxResults}")
                // nextToken is passed through unchanged and encoded by the label encoding given to
                // decodedParameters.
                if (input.nextToken != null) add("nextToken", input.nextToken)
            }
        }
        return builder
    }
}
