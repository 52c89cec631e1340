/*
 * Carries the gatewayId returned when a requester gateway is created. The constructor rejects a
 * null gatewayId, so every instance that builds holds a non-null id.
 */
package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl

public class CreateRequesterGatewayResponse private constructor(builder: Builder) {
    /**
     * requireNotNull throws IllegalArgumentException with this message while the Builder's
     * gatewayId is still null.
     */
    public val gatewayId: kotlin.String = requireNotNull(builder.gatewayId) { "A non-null value must be provided for gatewayId" }

    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): CreateRequesterGatewayResponse = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var gatewayId: kotlin.String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): CreateRequesterGatewayResponse = CreateRequesterGatewayResponse(this)

        // Fills required members left unset with placeholder values
        internal fun correctErrors(): Builder {
            // Only a null gatewayId is replaced and a value already set is kept, so a build that
            // follows cannot fail on this member.
            if (gatewayId == null) gatewayId = ""
            return this
        }
    }
}
