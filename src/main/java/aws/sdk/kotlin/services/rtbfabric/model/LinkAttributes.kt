package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * The attributes of a link.
 *
 * The companion's invoke is public: public inline builder functions reach it.
 */
public class LinkAttributes private constructor(builder: Builder) {
    /**
     * How responder errors are masked, per HTTP code.
     */
    public val responderErrorMasking: List<ResponderErrorMaskingForHttpCode>? = builder.responderErrorMasking

    /**
     * No member is required, so build() never throws. An unset responderErrorMasking stays null.
     */
    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): LinkAttributes = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /**
         * How responder errors are masked, per HTTP code.
         */
        public var responderErrorMasking: List<ResponderErrorMaskingForHttpCode>? = null

        @PublishedApi
        internal constructor()

        /**
         * A null list stays null and an empty list stays empty. The two are kept apart.
         */
        @PublishedApi
        internal fun build(): LinkAttributes = LinkAttributes(this)

        // No member is required, so nothing needs a placeholder
        internal fun correctErrors(): Builder = this
    }
}
