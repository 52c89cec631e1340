// Stand-in written from this project's calls: the base types (DSL marker, attributes, service exception).
package aws.smithy.kotlin.runtime

@DslMarker
annotation class SdkDsl

/** A typed key into [MutableAttributes]. */
class AttributeKey<T : Any>(val name: String)

/** A mutable store of values under typed keys. */
class MutableAttributes {
    private val values = mutableMapOf<AttributeKey<*>, Any>()

    operator fun <T : Any> set(key: AttributeKey<T>, value: T) {
        values[key] = value
    }

    /**
     * A missing key gives null in this stub, whereas smithy-kotlin's get throws.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun <T : Any> get(key: AttributeKey<T>): T? = values[key] as T?
}

/** Base of the exceptions a service answers with. */
open class ServiceException(message: String? = null, cause: Throwable? = null) : RuntimeException(message, cause) {
    enum class ErrorType { Client, Server }

    val sdkErrorMetadata: ServiceErrorMetadata = ServiceErrorMetadata()
}

/** What is known about a service error: error type, code, message and HTTP status. */
class ServiceErrorMetadata {
    val attributes: MutableAttributes = MutableAttributes()

    companion object {
        val ErrorType: AttributeKey<ServiceException.ErrorType> = AttributeKey("ErrorType")
        val ErrorCode: AttributeKey<String> = AttributeKey("ErrorCode")
        val ErrorMessage: AttributeKey<String> = AttributeKey("ErrorMessage")
        val StatusCode: AttributeKey<Int> = AttributeKey("StatusCode")
    }
}
