/*
 * Describes a listener by a required list of protocols, made through a nested Builder whose build
 * passes it to the private constructor. The constructor throws IllegalArgumentException when
 * protocols is null, so a Builder needs protocols set, or correctErrors run, before build. copy
 * seeds the Builder from an existing instance, so the check passes unless the block sets protocols
 * back to null.
 */
package aws.sdk.kotlin.services.rtbfabric.model

/**
 * The configuration for a listener.
 */
public class ListenerConfig private constructor(builder: Builder) {
    /**
     * The protocols of the listener.
     */
    public val protocols: List<Protocol> = requireNotNull(builder.protocols) { "A non-null value must be provided for protocols" }

    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): ListenerConfig = Builder().apply(block).build()
    }

    override fun toString(): String = buildString {
        append("ListenerConfig(")
        append("protocols=$protocols")
        append(")")
    }

    override fun hashCode(): Int {
        // No null fallback is needed here because the constructor has already made sure protocols
        // is non-null.
        var result = protocols.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as ListenerConfig

        if (protocols != other.protocols) return false

        return true
    }

    /**
     * Copy utility for creating a new builder with the properties of this ListenerConfig
     */
    @Suppress("NOTHING_TO_INLINE")
    public inline fun copy(block: Builder.() -> kotlin.Unit = {}): ListenerConfig = Builder(this).apply(block).build()

    @aws.smithy.kotlin.runtime.SdkDsl
    public class Builder {
        /**
         * The protocols of the listener.
         */
        public var protocols: List<Protocol>? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal constructor(x: ListenerConfig) : this() {
            this.protocols = x.protocols
        }

        @PublishedApi
        internal fun build(): ListenerConfig = ListenerConfig(this)

        internal fun correctErrors(): Builder {
            // Swaps a missing list for an empty one so the next build passes the non-null check;
            // an untouched Builder then builds a config with protocols=[].
            if (protocols == null) this.protocols = emptyList()
            return this
        }
    }
}
