package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl
import aws.smithy.kotlin.runtime.ServiceErrorMetadata
import aws.smithy.kotlin.runtime.ServiceException

/**
 * The service failed to process the request.
 */
public class InternalServerException private constructor(builder: Builder) : RtbFabricException(builder.message) {
    /**
     * Runs on every construction, so each instance carries this error type whichever path built
     * it.
     */
    init {
        // Tagged as a server-side error: the request may succeed when sent again.
        sdkErrorMetadata.attributes[ServiceErrorMetadata.ErrorType] = ServiceException.ErrorType.Server
    }

    public companion object {
        /**
         * Create a new [InternalServerException] instance using the [Builder] DSL.
         */
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): InternalServerException = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder() {
        /**
         * A summary description of the problem.
         */
        public var message: kotlin.String? = null

        /**
         * message goes straight to the parent constructor. Without correctErrors(), a null message
         * stays null.
         */
        @PublishedApi
        internal fun build(): InternalServerException = InternalServerException(this)

        /**
         * Returns the same builder, so calls can chain as correctErrors().build().
         */
        internal fun correctErrors(): Builder {
            // A null message becomes an empty string, so a built exception always has a message.
            if (message == null) {message = ""}
            return this
        }
    }
}
