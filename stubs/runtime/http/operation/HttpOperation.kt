// Stand-in written from this project's calls: operation serializer/deserializer interfaces and the runner that sends one operation.
package aws.smithy.kotlin.runtime.http.operation

import aws.smithy.kotlin.runtime.client.IdempotencyTokenProvider
import aws.smithy.kotlin.runtime.client.IdempotencyTokenProviderKey
import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.HttpResponse
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import kotlinx.coroutines.future.await
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest as JdkHttpRequest
import java.net.http.HttpResponse as JdkHttpResponse

interface HttpSerializer {
    interface NonStreaming<T> {
        fun serialize(context: ExecutionContext, input: T): HttpRequestBuilder
    }
}

interface HttpDeserializer {
    interface NonStreaming<T> {
        fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): T
    }
}

/** Runs operations against [endpointUrl]: serialize, one HTTP exchange, deserialize. */
class HttpOperationRunner(endpointUrl: String) {
    private val endpoint = endpointUrl.trimEnd('/')
    private val client = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build()

    suspend fun <I, O> execute(input: I, serializer: HttpSerializer.NonStreaming<I>, deserializer: HttpDeserializer.NonStreaming<O>): O {
        val context = ExecutionContext()
        context.attributes[IdempotencyTokenProviderKey] = IdempotencyTokenProvider.Default
        val request = serializer.serialize(context, input).build()

        val publisher = request.body.readAll()?.let { JdkHttpRequest.BodyPublishers.ofByteArray(it) }
            ?: JdkHttpRequest.BodyPublishers.noBody()
        val jdkRequest = JdkHttpRequest.newBuilder(URI.create(endpoint + request.url))
            .method(request.method.name, publisher)
            .apply { request.headers.forEach { (name, value) -> header(name, value) } }
            .build()
        val jdkResponse = client.sendAsync(jdkRequest, JdkHttpResponse.BodyHandlers.ofByteArray()).await()

        val bytes = jdkResponse.body()
        // Repeated header values are joined into one comma-separated string in this stub, whereas
        // the smithy runtime's Headers keeps each value of a name separately.
        val headers = Headers(jdkResponse.headers().map().mapValues { (_, values) -> values.joinToString(",") })
        val response = HttpResponse(HttpStatusCode(jdkResponse.statusCode()), headers, HttpBody.fromBytes(bytes))
        val payload = if (bytes.isEmpty()) null else bytes
        return deserializer.deserialize(context, HttpCall(request, response), payload)
    }
}
