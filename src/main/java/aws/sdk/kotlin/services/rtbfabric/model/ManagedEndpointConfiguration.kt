/*
 * Models a union holding exactly one managed endpoint kind: EKS endpoints, Auto Scaling Groups, or
 * SdkUnknown for any other kind. Callers branch on the subclass or unwrap it with the accessors.
 */
package aws.sdk.kotlin.services.rtbfabric.model

/**
 * A grouping for managed EKS or Auto Scaling Groups configurations for your link.
 */
public sealed class ManagedEndpointConfiguration private constructor() {
    public data class EksEndpoints(val value: EksEndpointsConfiguration) : ManagedEndpointConfiguration()

    public data class AutoScalingGroups(val value: AutoScalingGroupsConfiguration) : ManagedEndpointConfiguration()

    public object SdkUnknown : ManagedEndpointConfiguration()

    public fun asEksEndpointsOrNull(): EksEndpointsConfiguration? = (this as? EksEndpoints)?.value
    /**
     * Throws ClassCastException for any other variant, SdkUnknown included; the OrNull form
     * returns null instead.
     */
    public fun asEksEndpoints(): EksEndpointsConfiguration = (this as EksEndpoints).value

    public fun asAutoScalingGroupsOrNull(): AutoScalingGroupsConfiguration? = (this as? AutoScalingGroups)?.value
    public fun asAutoScalingGroups(): AutoScalingGroupsConfiguration = (this as AutoScalingGroups).value
}
