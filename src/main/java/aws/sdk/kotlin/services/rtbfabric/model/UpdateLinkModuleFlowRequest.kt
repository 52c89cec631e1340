/*
 * Collects the gateway id, link id and module list for a module flow update through the Builder
 * DSL. build() copies all three without checks, so any of them may still be null on the built
 * request.
 */
package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Replaces the module flow of a link. Both ids fill the URI; modules go in the body.
 */
public class UpdateLinkModuleFlowRequest private constructor(builder: Builder) {
    public val gatewayId: kotlin.String? = builder.gatewayId
    public val linkId: kotlin.String? = builder.linkId
    /**
     * The list keeps the caller's order. An empty list and null are distinct values and are not
     * merged here.
     */
    public val modules: List<ModuleConfiguration>? = builder.modules

    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): UpdateLinkModuleFlowRequest = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var gatewayId: kotlin.String? = null
        public var linkId: kotlin.String? = null
        public var modules: List<ModuleConfiguration>? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): UpdateLinkModuleFlowRequest = UpdateLinkModuleFlowRequest(this)
    }
}
