/*
 * Builds the HTTP request for UntagResource as a DELETE to tags/{resourceArn}. The tag keys to
 * remove are sent as query parameters, and the request has no body.
 */
package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.UntagResourceRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class UntagResourceOperationSerializer : HttpSerializer.NonStreaming<UntagResourceRequest> {
    override fun serialize(context: ExecutionContext, input: UntagResourceRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.DELETE
        builder.url {
            // A null ARN fails here with IllegalArgumentException, before any path segment is
            // added.
            requireNotNull(input.resourceArn) { "resourceArn is bound to the URI and must not be null" }
            path.encodedSegments {
                add(PercentEncoding.Path.encode("tags"))
                // The ARN is a URI label, so it is encoded with label rules rather than the plain
                // path rules used for the literal segment.
                add(PercentEncoding.SmithyLabel.encode(input.resourceArn))
            }
            parameters.decodedParameters(PercentEncoding.SmithyLabel) {
                // With null tagKeys no query parameter is written. Each key becomes its own
                // repeated parameter, so keys a and b give tagKeys=a&tagKeys=b.
                if (input.tagKeys != null) {
                    addAll("tagKeys", input.tagKeys)
                }
            }
        }
        return builder
    }
}
