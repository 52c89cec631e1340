/*
 * Holds an immutable set of auto scaling group names, an optional health check configuration and a
 * role ARN. Instances come only from the nested Builder, which is filled through the companion
 * invoke DSL or through copy, after which build() hands it to the private constructor. That
 * constructor throws IllegalArgumentException when the group list or role ARN is still null;
 * correctErrors fills both first so internal code can build without that failure.
 */
package aws.sdk.kotlin.services.rtbfabric.model

public class AutoScalingGroupsConfiguration private constructor(builder: Builder) {
    /**
     * An empty list passes this check; only null is rejected.
     */
    public val autoScalingGroupNames: List<kotlin.String> = requireNotNull(builder.autoScalingGroupNames) { "A non-null value must be provided for autoScalingGroupNames" }

    public val healthCheckConfig: aws.sdk.kotlin.services.rtbfabric.model.HealthCheckConfig? =
        builder.healthCheckConfig

    public val roleArn: kotlin.String = requireNotNull(builder.roleArn) { "A non-null value must be provided for roleArn" }

    public companion object {
        public inline operator fun invoke(block: aws.sdk.kotlin.services.rtbfabric.model.AutoScalingGroupsConfiguration.Builder.() -> kotlin.Unit): aws.sdk.kotlin.services.rtbfabric.model.AutoScalingGroupsConfiguration = aws.sdk.kotlin.services.rtbfabric.model.AutoScalingGroupsConfiguration.Builder().apply(block).build()
    }

    override fun toString(): kotlin.String = buildString {
        append("AutoScalingGroupsConfiguration(")
        append("autoScalingGroupNames=$autoScalingGroupNames,")
        append("healthCheckConfig=$healthCheckConfig,")
        append("roleArn=$roleArn")
        append(")")
    }

    override fun hashCode(): kotlin.Int {
        var result = autoScalingGroupNames.hashCode()
        // A null health check config adds 0: with hashes a, null and c the result is 31*(31*a+0)+c
        // = 961*a+c, wrapping on Int overflow.
        result = 31 * result + (healthCheckConfig?.hashCode() ?: 0)
        result = 31 * result + roleArn.hashCode()
        return result
    }

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        // Requiring the same runtime class makes the cast below always succeed.
        if (other == null || this::class != other::class) return false

        other as AutoScalingGroupsConfiguration

        if (autoScalingGroupNames != other.autoScalingGroupNames) return false
        if (healthCheckConfig != other.healthCheckConfig) return false
        if (roleArn != other.roleArn) return false

        return true
    }

    public inline fun copy(block: aws.sdk.kotlin.services.rtbfabric.model.AutoScalingGroupsConfiguration.Builder.() -> kotlin.Unit = {}): aws.sdk.kotlin.services.rtbfabric.model.AutoScalingGroupsConfiguration {
        // The Builder starts with this instance's values and reuses the same list reference, so
        // the block overrides only what it sets, and build() runs the null checks again.
        val builder = Builder(this)
        block(builder)
        return builder.build()
    }

    @aws.smithy.kotlin.runtime.SdkDsl
    public class Builder {
        public var autoScalingGroupNames: List<kotlin.String>? = null

        public var healthCheckConfig: aws.sdk.kotlin.services.rtbfabric.model.HealthCheckConfig? = null

        public var roleArn: kotlin.String? = null

        @PublishedApi
        internal constructor()
        @PublishedApi
        internal constructor(x: aws.sdk.kotlin.services.rtbfabric.model.AutoScalingGroupsConfiguration) : this() {
            this.autoScalingGroupNames = x.autoScalingGroupNames
            this.healthCheckConfig = x.healthCheckConfig
            this.roleArn = x.roleArn
        }

        @PublishedApi
        internal fun build(): aws.sdk.kotlin.services.rtbfabric.model.AutoScalingGroupsConfiguration = AutoScalingGroupsConfiguration(this)

        public fun healthCheckConfig(block: aws.sdk.kotlin.services.rtbfabric.model.HealthCheckConfig.Builder.() -> kotlin.Unit) {
            // Replaces any earlier health check config with one built from the block through the
            // HealthCheckConfig companion referenced below.
            this.healthCheckConfig = awsSdkKotlinServicesRtbfabricModelHealthCheckConfigDslBuilderRef.invoke(block)
        }

        // Fills required members left unset with empty placeholder values
        internal fun correctErrors(): Builder {
            if (autoScalingGroupNames == null) autoScalingGroupNames = emptyList()
            if (roleArn == null) roleArn = ""
            return this
        }
    }
}

internal val awsSdkKotlinServicesRtbfabricModelHealthCheckConfigDslBuilderRef: aws.sdk.kotlin.services.rtbfabric.model.HealthCheckConfig.Companion = aws.sdk.kotlin.services.rtbfabric.model.HealthCheckConfig
