package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * How the endpoints of an auto scaling group are health-checked.
 */
public class HealthCheckConfig private constructor(builder: Builder) {
    /**
     * Checks in a row that make a target healthy.
     */
    public val healthyThresholdCount: kotlin.Int? = builder.healthyThresholdCount

    /**
     * Seconds between checks.
     */
    public val intervalSeconds: kotlin.Int? = builder.intervalSeconds

    /**
     * The path checked.
     */
    public val path: kotlin.String? = builder.path

    /**
     * The port checked.
     */
    public val port: kotlin.Int? = builder.port

    /**
     * The protocol of the check.
     */
    public val protocol: Protocol? = builder.protocol

    /**
     * The status codes that count as healthy.
     */
    public val statusCodeMatcher: kotlin.String? = builder.statusCodeMatcher

    /**
     * Milliseconds before a check times out.
     */
    public val timeoutMs: kotlin.Int? = builder.timeoutMs

    /**
     * Failed checks in a row that make a target unhealthy.
     */
    public val unhealthyThresholdCount: kotlin.Int? = builder.unhealthyThresholdCount

    /**
     * Units differ: intervalSeconds counts seconds and timeoutMs counts milliseconds, so a 5
     * second timeout is timeoutMs = 5000.
     */
    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): HealthCheckConfig = Builder().apply(block).build()
    }

    /**
     * Every member is optional, so build() never throws. Unset members stay null and take no
     * default here.
     */
    @SdkDsl
    public class Builder {
        /**
         * Checks in a row that make a target healthy.
         */
        public var healthyThresholdCount: kotlin.Int? = null

        /**
         * Seconds between checks.
         */
        public var intervalSeconds: kotlin.Int? = null

        /**
         * The path checked.
         */
        public var path: kotlin.String? = null

        /**
         * The port checked.
         */
        public var port: kotlin.Int? = null

        /**
         * The protocol of the check.
         */
        public var protocol: Protocol? = null

        /**
         * The status codes that count as healthy.
         */
        public var statusCodeMatcher: kotlin.String? = null

        /**
         * Milliseconds before a check times out.
         */
        public var timeoutMs: kotlin.Int? = null

        /**
         * Failed checks in a row that make a target unhealthy.
         */
        public var unhealthyThresholdCount: kotlin.Int? = null

        @PublishedApi
        internal constructor()

        /**
         * Each member is read once at build time, so later assignments to the builder do not
         * change an instance already built.
         */
        @PublishedApi
        internal fun build(): HealthCheckConfig = HealthCheckConfig(this)

        // No member is required, so nothing needs a placeholder
        internal fun correctErrors(): Builder = this
    }
}
