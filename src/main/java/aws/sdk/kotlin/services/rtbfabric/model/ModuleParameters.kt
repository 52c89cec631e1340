/*
 * Holds exactly one kind of module parameters as a closed set of variants, each wrapping its
 * parameter object, plus an SdkUnknown case that carries no value. Callers either match on the
 * variant or use the accessors, which unwrap the matching variant.
 */
package aws.sdk.kotlin.services.rtbfabric.model

/**
 * The module parameters
 */
sealed class ModuleParameters {
    /**
     * rate limiter module parameters
     */
    data class RateLimiter(val value: RateLimiterModuleParameters) : ModuleParameters()

    /**
     * no bid module parameters
     */
    data class NoBid(val value: NoBidModuleParameters) : ModuleParameters()

    /**
     * OpenRTB attribute module parameters
     */
    data class OpenRtbAttribute(val value: OpenRtbAttributeModuleParameters) : ModuleParameters()

    public object SdkUnknown : ModuleParameters()

    /**
     * On SdkUnknown or any other variant this cast throws ClassCastException, so use the OrNull
     * form when the variant is not known.
     */
    public fun asRateLimiter(): RateLimiterModuleParameters = (this as RateLimiter).value

    public fun asNoBid(): NoBidModuleParameters = (this as NoBid).value

    public fun asOpenRtbAttribute(): OpenRtbAttributeModuleParameters = (this as OpenRtbAttribute).value

    public fun asRateLimiterOrNull(): RateLimiterModuleParameters? = (this as? RateLimiter)?.value

    public fun asNoBidOrNull(): NoBidModuleParameters? = (this as? NoBid)?.value

    public fun asOpenRtbAttributeOrNull(): OpenRtbAttributeModuleParameters? = (this as? OpenRtbAttribute)?.value
}
