package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl
import aws.smithy.kotlin.runtime.ServiceErrorMetadata
import aws.smithy.kotlin.runtime.ServiceException

/**
 * The request would exceed a service quota.
 */
public class ServiceQuotaExceededException private constructor(builder: Builder) : RtbFabricException(builder.message) {
    /**
     * Runs after the superclass constructor, so sdkErrorMetadata already exists when the attribute
     * is written.
     */
    init {
        // Tagged as a client-side error: the request asks for more than the quota allows.
        sdkErrorMetadata.attributes[ServiceErrorMetadata.ErrorType] = ServiceException.ErrorType.Client
    }

    public companion object {
        /**
         * Create a new [ServiceQuotaExceededException] instance using the [Builder] DSL.
         */
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): ServiceQuotaExceededException = Builder().apply(block).build()
    }

    /**
     * A public no-argument constructor, so deserializers can build this exception without going
     * through invoke.
     */
    @SdkDsl
    public class Builder() {
        /**
         * A summary description of the problem.
         */
        public var message: kotlin.String? = null

        /**
         * build does not call correctErrors. Built directly, the exception keeps a null message.
         */
        @PublishedApi
        internal fun build(): ServiceQuotaExceededException = ServiceQuotaExceededException(this)

        internal fun correctErrors(): Builder {
            // A null message becomes an empty string, so a built exception always has a message.
            if (message == null) {message = ""}
            return this
        }
    }
}
