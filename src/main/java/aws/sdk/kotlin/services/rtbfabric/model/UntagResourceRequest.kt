/*
 * Holds the inputs for removing tags: the resource ARN and the list of tag keys to remove. Both
 * are nullable and are copied by build() from the Builder DSL into read-only properties.
 */
package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl

public class UntagResourceRequest private constructor(builder: Builder) {
    public val resourceArn: kotlin.String? = builder.resourceArn
    /**
     * Nothing here rejects an empty list or a repeated key.
     */
    public val tagKeys: List<kotlin.String>? = builder.tagKeys

    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): UntagResourceRequest = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var resourceArn: kotlin.String? = null
        public var tagKeys: List<kotlin.String>? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): UntagResourceRequest = UntagResourceRequest(this)
    }
}
