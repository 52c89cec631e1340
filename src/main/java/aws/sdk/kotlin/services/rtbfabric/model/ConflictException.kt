package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl
import aws.smithy.kotlin.runtime.ServiceErrorMetadata
import aws.smithy.kotlin.runtime.ServiceException

/**
 * Request conflicts with the current state.
 */
public class ConflictException private constructor(builder: Builder) : RtbFabricException(builder.message) {
    init {
        // Every instance is tagged as a client-side error, so callers reading the error metadata
        // see the request, not the service, as the cause.
        sdkErrorMetadata.attributes[ServiceErrorMetadata.ErrorType] = ServiceException.ErrorType.Client
    }

    override fun toString(): String = buildString {
        append("ConflictException(")
        append("message=$message")
        append(")")
    }

    /**
     * Only message takes part, which keeps hashCode consistent with equals below.
     */
    override fun hashCode(): Int {
        var result = message?.hashCode() ?: 0
        return result
    }

    override fun equals(other: Any?): kotlin.Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as ConflictException

        if (message != other.message) return false

        return true
    }

    /**
     * Create a modified copy of the [ConflictException] object.
     *
     * @param block the builder block to apply
     * @return the modified copy
     */
    public inline fun copy(block: Builder.() -> kotlin.Unit = {}): ConflictException {
        val builder = Builder(this)
        block(builder)
        return builder.build()
    }
    companion object {
        /**
         * Create a new [ConflictException] instance using the [Builder] DSL.
         *
         * @param block the [Builder] block.
         *
         * @return the initialized [ConflictException] instance.
         **/
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): ConflictException = Builder().apply(block).build()
    }
    @SdkDsl
    public class Builder() {
        /**
         * A summary description of the problem.
         */
        public var message: kotlin.String? = null

        /**
         * Published so the public inline copy can call it from outside the module.
         */
        @PublishedApi
        internal constructor(x: ConflictException) : this() {
            this.message = x.message
        }

        @PublishedApi
        internal fun build(): ConflictException = ConflictException(this)

        internal fun correctErrors(): Builder {
            // A null message becomes an empty string, so a built exception always has a non-null
            // message.
            if (message == null) {message = ""}
            return this
        }
    }
}
