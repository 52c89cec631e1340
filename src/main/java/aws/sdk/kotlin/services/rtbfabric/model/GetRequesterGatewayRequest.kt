/*
 * Holds the optional gateway identifier for a requester-gateway lookup. Instances are made only
 * through Builder: invoke runs a lambda on a fresh Builder and copy on one seeded from this
 * object, then build hands the builder to the private constructor. Equality, hashing and text all
 * depend on gatewayId alone.
 */
package aws.sdk.kotlin.services.rtbfabric.model

public class GetRequesterGatewayRequest private constructor(builder: Builder) {
        public val gatewayId: kotlin.String? = builder.gatewayId

    public companion object {
        /**
         * The Builder starts empty, so gatewayId stays null unless the block sets it. Building
         * never throws, because nothing is required.
         */
        public operator fun invoke(block: Builder.() -> kotlin.Unit): GetRequesterGatewayRequest = Builder().apply(block).build()
    }

    override fun toString(): String = buildString {
        append("GetRequesterGatewayRequest(")
        append("gatewayId=$gatewayId")
        append(")")
    }

    override fun hashCode(): Int {
        // With one field the hash is that field's hash, or 0 when gatewayId is null.
        var result = gatewayId?.hashCode() ?: 0
        return result
    }

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as GetRequesterGatewayRequest

        if (gatewayId != other.gatewayId) return false

        return true
    }

    public inline fun copy(block: Builder.() -> kotlin.Unit = {}): GetRequesterGatewayRequest = Builder(this).apply(block).build()

    @aws.smithy.kotlin.runtime.SdkDsl
    public class Builder {
                public var gatewayId: kotlin.String? = null

        @PublishedApi
        internal constructor()
        @PublishedApi
        internal constructor(x: GetRequesterGatewayRequest) : this() {
            this.gatewayId = x.gatewayId
        }

        @PublishedApi
        internal fun build(): GetRequesterGatewayRequest = GetRequesterGatewayRequest(this)

        // No field is required, so the builder is returned unchanged.
        internal fun correctErrors(): Builder {
            return this
        }
    }
}
