package aws.sdk.kotlin.services.rtbfabric.model

/**
 * Builder.healthCheckConfig(block) calls this companion reference to build nested values.
 */
internal val awsSdkKotlinServicesRtbfabricModelHealthCheckConfigDslBuilderRef: aws.sdk.kotlin.services.rtbfabric.model.HealthCheckConfig.Companion = aws.sdk.kotlin.services.rtbfabric.model.HealthCheckConfig
