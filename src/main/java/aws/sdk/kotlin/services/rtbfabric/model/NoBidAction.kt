/*
 * Holds an optional no bid reason code in an immutable value that can only be built through its
 * Builder, either fresh via the companion invoke or seeded from an existing instance by copy.
 * Equality, hashing and text output all look at that single field.
 */
package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * The no bid action
 */
public class NoBidAction private constructor(builder: Builder) {
    /**
     * The no bid reason code
     */
    public val noBidReasonCode: kotlin.Int? = builder.noBidReasonCode

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): NoBidAction = Builder().apply(block).build()
    }

    override fun toString(): String = buildString {
        append("NoBidAction(")
        append("noBidReasonCode=$noBidReasonCode")
        append(")")
    }

    override fun hashCode(): Int {
        // The Int code serves as its own hash and null maps to 0, so null and 0 share a hash while
        // equals still tells them apart.
        var result = noBidReasonCode ?: 0
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as NoBidAction

        if (noBidReasonCode != other.noBidReasonCode) return false

        return true
    }

    /**
     * Seeds a Builder with this instance's code, lets block override it and builds a new instance,
     * leaving the original unchanged.
     */
    public inline fun copy(block: Builder.() -> Unit = {}): NoBidAction = Builder(this).apply(block).build()

    @SdkDsl
    public class Builder {
        /**
         * The no bid reason code
         */
        public var noBidReasonCode: kotlin.Int? = null

        @PublishedApi
        internal constructor()

        /**
         * Construct a Builder from the given [x] [NoBidAction]
         */
        @PublishedApi
        internal constructor(x: NoBidAction) : this() {
            this.noBidReasonCode = x.noBidReasonCode
        }

        @PublishedApi
        internal fun build(): NoBidAction = NoBidAction(this)

        internal fun correctErrors(): Builder = this
    }
}
