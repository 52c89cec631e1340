package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * How responder errors with one HTTP code are masked and logged.
 */
public class ResponderErrorMaskingForHttpCode private constructor(builder: Builder) {
    /**
     * What is done with the error.
     */
    public val action: ResponderErrorMaskingAction = requireNotNull(builder.action) { "A non-null value must be provided for action" }

    /**
     * The HTTP code this applies to.
     */
    public val httpCode: kotlin.String = requireNotNull(builder.httpCode) { "A non-null value must be provided for httpCode" }

    /**
     * How the error is logged.
     */
    public val loggingTypes: List<ResponderErrorMaskingLoggingType> = requireNotNull(builder.loggingTypes) { "A non-null value must be provided for loggingTypes" }

    /**
     * The percentage of responses logged.
     */
    public val responseLoggingPercentage: kotlin.Float? = builder.responseLoggingPercentage

    /**
     * build() throws IllegalArgumentException unless action, httpCode and loggingTypes are set.
     * responseLoggingPercentage may stay null.
     */
    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): ResponderErrorMaskingForHttpCode = Builder().apply(block).build()
    }

    /**
     * httpCode is a String, not an Int, so a code such as "500" is held as text and is not
     * range-checked here.
     */
    @SdkDsl
    public class Builder {
        /**
         * What is done with the error.
         */
        public var action: ResponderErrorMaskingAction? = null

        /**
         * The HTTP code this applies to.
         */
        public var httpCode: kotlin.String? = null

        /**
         * How the error is logged.
         */
        public var loggingTypes: List<ResponderErrorMaskingLoggingType>? = null

        /**
         * The percentage of responses logged.
         */
        public var responseLoggingPercentage: kotlin.Float? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): ResponderErrorMaskingForHttpCode = ResponderErrorMaskingForHttpCode(this)

        // Fills required members left unset with placeholder values
        internal fun correctErrors(): Builder {
            // A missing action becomes SdkUnknown holding fixed text, so action.value reads "no
            // value provided".
            if (action == null) action = ResponderErrorMaskingAction.SdkUnknown("no value provided")
            if (httpCode == null) httpCode = ""
            // An empty list passes the non-null check and lists no logging types.
            if (loggingTypes == null) loggingTypes = emptyList()
            return this
        }
    }
}
