/*
 * Holds optional no bid settings: a pass through percentage, a reason text and a reason code, all
 * nullable and none checked when built. Instances are immutable and come only from the Builder,
 * either through the companion invoke with a configuring block or through copy, which seeds the
 * Builder from an existing instance before the block runs. Equality and hashing compare all three
 * fields in the same order.
 */
package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * The no bid module parameters
 */
public class NoBidModuleParameters private constructor(builder: Builder) {
    /**
     * The pass through percentage
     */
    public val passThroughPercentage: kotlin.Float? = builder.passThroughPercentage

    /**
     * The reason
     */
    public val reason: kotlin.String? = builder.reason

    /**
     * The reason code
     */
    public val reasonCode: kotlin.Int? = builder.reasonCode

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): NoBidModuleParameters = Builder().apply(block).build()
    }

    override fun toString(): String = buildString {
        append("NoBidModuleParameters(")
        append("passThroughPercentage=$passThroughPercentage,")
        append("reason=$reason,")
        append("reasonCode=$reasonCode")
        append(")")
    }

    override fun hashCode(): Int {
        // Combines the fields with a multiplier of 31, counting a null field as 0; for example,
        // passThroughPercentage and reason null with reasonCode 5 gives 0, then 31*0+0=0, then
        // 31*0+5=5.
        var result = passThroughPercentage?.hashCode() ?: 0
        result = 31 * result + (reason?.hashCode() ?: 0)
        result = 31 * result + (reasonCode ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, not just a compatible type.
        if (other == null || this::class != other::class) return false

        other as NoBidModuleParameters

        if (passThroughPercentage != other.passThroughPercentage) return false
        if (reason != other.reason) return false
        if (reasonCode != other.reasonCode) return false

        return true
    }

    public inline fun copy(block: Builder.() -> Unit = {}): NoBidModuleParameters = Builder(this).apply(block).build()

    @SdkDsl
    public class Builder {
        /**
         * The pass through percentage
         */
        public var passThroughPercentage: kotlin.Float? = null

        /**
         * The reason
         */
        public var reason: kotlin.String? = null

        /**
         * The reason code
         */
        public var reasonCode: kotlin.Int? = null

        @PublishedApi
        internal constructor()

        /**
         * Construct a Builder from the given [x] [NoBidModuleParameters]
         */
        @PublishedApi
        internal constructor(x: NoBidModuleParameters) : this() {
            // Copies every field so that copy starts from the current values and changes only what
            // its block sets.
            this.passThroughPercentage = x.passThroughPercentage
            this.reason = x.reason
            this.reasonCode = x.reasonCode
        }

        @PublishedApi
        internal fun build(): NoBidModuleParameters = NoBidModuleParameters(this)

        internal fun correctErrors(): Builder = this
    }
}
