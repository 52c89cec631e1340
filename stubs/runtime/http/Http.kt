// Stand-in written from this project's calls: HTTP bodies, methods, status codes, headers, requests and responses.
package aws.smithy.kotlin.runtime.http

import java.util.TreeMap

/** A request or response body held in memory. */
sealed class HttpBody {
    object Empty : HttpBody()

    class Bytes(val bytes: ByteArray) : HttpBody()

    /** The body's bytes, or null for [Empty]. */
    fun readAll(): ByteArray? = when (this) {
        is Empty -> null
        is Bytes -> bytes
    }

    companion object {
        /** [Empty] for an empty array, otherwise a body holding the bytes. */
        fun fromBytes(bytes: ByteArray): HttpBody = if (bytes.isEmpty()) Empty else Bytes(bytes)
    }
}

enum class HttpMethod { GET, POST, PUT, DELETE }

data class HttpStatusCode(val value: Int)

/** True for a 2xx status. */
fun HttpStatusCode.isSuccess(): Boolean = value in 200..299

/** Response headers; names are looked up case-insensitively. */
class Headers(values: Map<String, String>) {
    private val values = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER).apply { putAll(values) }

    operator fun get(name: String): String? = values[name]
}

data class HttpResponse(val status: HttpStatusCode, val headers: Headers, val body: HttpBody)

/** A built request; [url] is the path and query without scheme or host. */
class HttpRequest(val method: HttpMethod, val url: String, val headers: Map<String, String>, val body: HttpBody)

data class HttpCall(val request: HttpRequest, val response: HttpResponse)
