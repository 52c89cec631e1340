// Stand-in written from this project's calls: building a request's method, path, query, headers and body.
package aws.smithy.kotlin.runtime.http.request

import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.HttpRequest
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding
import java.util.TreeMap

class HttpRequestBuilder {
    var method: HttpMethod = HttpMethod.GET
    val url: UrlBuilder = UrlBuilder()
    val headers: HeadersBuilder = HeadersBuilder()
    var body: HttpBody = HttpBody.Empty

    fun build(): HttpRequest = HttpRequest(method, url.render(), headers.toMap(), body)
}

fun HttpRequestBuilder.url(block: UrlBuilder.() -> Unit) {
    url.block()
}

/** Path and query of a request, rendered as /seg1/seg2?name=value&... */
class UrlBuilder {
    val path: PathBuilder = PathBuilder()
    val parameters: QueryParamsBuilder = QueryParamsBuilder()

    internal fun render(): String {
        val query = parameters.pairs.joinToString("&") { (name, value) -> "$name=$value" }
        return "/" + path.segments.joinToString("/") + (if (query.isEmpty()) "" else "?$query")
    }
}

class PathBuilder {
    internal val segments = mutableListOf<String>()

    /** Appends segments that are already encoded. */
    fun encodedSegments(block: MutableList<String>.() -> Unit) {
        segments.block()
    }
}

class QueryParamsBuilder {
    internal val pairs = mutableListOf<Pair<String, String>>()

    /** Adds raw names and values; both are encoded with [encoding] as they are added. */
    fun decodedParameters(encoding: PercentEncoding.Encoding, block: ParamsMutator.() -> Unit) {
        ParamsMutator(encoding, pairs).block()
    }
}

class ParamsMutator internal constructor(
    private val encoding: PercentEncoding.Encoding,
    private val pairs: MutableList<Pair<String, String>>,
) {
    fun add(name: String, value: String) {
        pairs.add(encoding.encode(name) to encoding.encode(value))
    }

    /** One name=value pair per value, in order. */
    fun addAll(name: String, values: Collection<String>) {
        values.forEach { add(name, it) }
    }
}

/** Request headers; names compare case-insensitively. */
class HeadersBuilder {
    private val values = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)

    /** Sets the header only when no header of that name is present. */
    fun setMissing(name: String, value: String) {
        values.putIfAbsent(name, value)
    }

    internal fun toMap(): Map<String, String> = values.toMap()
}
