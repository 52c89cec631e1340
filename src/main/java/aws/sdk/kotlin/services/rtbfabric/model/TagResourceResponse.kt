/*
 * Represents the result of tagging a resource, which carries no members. The Builder exists only
 * so the DSL and correctErrors() work the same way here as for other responses.
 */
package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl

public class TagResourceResponse private constructor(builder: Builder) {
    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): TagResourceResponse = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): TagResourceResponse = TagResourceResponse(this)

        // No required members, so nothing is filled in
        internal fun correctErrors(): Builder {
            return this
        }
    }
}
