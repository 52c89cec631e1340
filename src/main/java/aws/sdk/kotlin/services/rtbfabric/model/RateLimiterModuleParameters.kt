package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * The rate limiter module parameters.
 */
public class RateLimiterModuleParameters private constructor(builder: Builder) {
    /**
     * The transactions per second allowed.
     */
    public val tps: kotlin.Float? = builder.tps

    /**
     * tps is optional, so build() never throws. No range is checked, so zero or a negative value
     * is kept as given.
     */
    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): RateLimiterModuleParameters = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /**
         * The transactions per second allowed.
         */
        public var tps: kotlin.Float? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): RateLimiterModuleParameters = RateLimiterModuleParameters(this)

        // No member is required, so nothing needs a placeholder
        internal fun correctErrors(): Builder = this
    }
}
