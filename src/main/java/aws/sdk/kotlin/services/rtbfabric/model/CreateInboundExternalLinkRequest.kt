package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Public inline builder functions can only reach public or published members, so these references
 * expose the companions' invoke to inlined call sites.
 */
@PublishedApi
internal val awsSdkKotlinServicesRtbfabricModelLinkAttributesDslBuilderRef: LinkAttributes.Companion = LinkAttributes

@PublishedApi
internal val awsSdkKotlinServicesRtbfabricModelLinkLogSettingsDslBuilderRef: LinkLogSettings.Companion = LinkLogSettings

public class CreateInboundExternalLinkRequest private constructor(builder: Builder) {
    /**
     * The attributes of the inbound external link.
     */
    public val attributes: LinkAttributes? = builder.attributes

    /**
     * The client token of the inbound external link.
     */
    public val clientToken: kotlin.String? = builder.clientToken

    /**
     * The gateway ID of the inbound external link.
     */
    public val gatewayId: kotlin.String? = builder.gatewayId

    /**
     * The log settings of the inbound external link.
     */
    public val logSettings: LinkLogSettings? = builder.logSettings

    /**
     * The tags of the inbound external link.
     */
    public val tags: Map<kotlin.String, kotlin.String>? = builder.tags

    override fun toString(): kotlin.String = buildString {
        append("CreateInboundExternalLinkRequest(")
        append("attributes=$attributes,")
        append("clientToken=$clientToken,")
        append("gatewayId=$gatewayId,")
        append("logSettings=$logSettings,")
        append("tags=$tags")
        append(")")
    }

    override fun hashCode(): Int {
        var result = attributes?.hashCode() ?: 0
        // Standard 31-multiplier fold; a null field adds 0. For example, with attributes hashing
        // to 1 and clientToken to 2, result is 31 * 1 + 2 = 33.
        result = 31 * result + (clientToken?.hashCode() ?: 0)
        result = 31 * result + (gatewayId?.hashCode() ?: 0)
        result = 31 * result + (logSettings?.hashCode() ?: 0)
        result = 31 * result + (tags?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): kotlin.Boolean {
        if (this === other) return true
        // Comparing exact classes rather than using an is check keeps equality symmetric with any
        // subclass.
        if (other == null || this::class != other::class) return false

        other as CreateInboundExternalLinkRequest

        if (attributes != other.attributes) return false
        if (clientToken != other.clientToken) return false
        if (gatewayId != other.gatewayId) return false
        if (logSettings != other.logSettings) return false
        if (tags != other.tags) return false

        return true
    }

    /**
     * Create a modified copy of the [CreateInboundExternalLinkRequest] object.
     *
     * @param block the builder block to apply
     * @return the modified copy
     */
    public inline fun copy(block: Builder.() -> kotlin.Unit = {}): CreateInboundExternalLinkRequest {
        val builder = Builder(this)
        block(builder)
        return builder.build()
    }
    companion object {
        /**
         * Create a new [CreateInboundExternalLinkRequest] instance using the [Builder] DSL.
         *
         * @param block the [Builder] block.
         *
         * @return the initialized [CreateInboundExternalLinkRequest] instance.
         **/
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): CreateInboundExternalLinkRequest = Builder().apply(block).build()
    }
    @SdkDsl
    public class Builder() {
        /**
         * The attributes of the inbound external link.
         */
        public var attributes: LinkAttributes? = null

        /**
         * The client token of the inbound external link.
         */
        public var clientToken: kotlin.String? = null

        /**
         * The gateway ID of the inbound external link.
         */
        public var gatewayId: kotlin.String? = null

        /**
         * The log settings of the inbound external link.
         */
        public var logSettings: LinkLogSettings? = null

        /**
         * The tags of the inbound external link.
         */
        public var tags: Map<kotlin.String, kotlin.String>? = null

        @PublishedApi
        internal constructor(x: CreateInboundExternalLinkRequest) : this() {
            // Fields are assigned by reference, so the copy shares the same tags map and nested
            // objects with the source.
            this.attributes = x.attributes
            this.clientToken = x.clientToken
            this.gatewayId = x.gatewayId
            this.logSettings = x.logSettings
            this.tags = x.tags
        }

        @PublishedApi
        internal fun build(): CreateInboundExternalLinkRequest = CreateInboundExternalLinkRequest(this)

        /**
         * The attributes of the inbound external link.
         */
        public inline fun attributes(block: LinkAttributes.Builder.() -> kotlin.Unit) {
            // Builds a fresh LinkAttributes from the block and replaces any earlier value; nothing
            // is merged with existing settings.
            this.attributes = awsSdkKotlinServicesRtbfabricModelLinkAttributesDslBuilderRef.invoke(block)
        }

        /**
         * The log settings of the inbound external link.
         */
        public inline fun logSettings(block: LinkLogSettings.Builder.() -> kotlin.Unit) {
            this.logSettings = awsSdkKotlinServicesRtbfabricModelLinkLogSettingsDslBuilderRef.invoke(block)
        }

        /**
         * No member needs a default here, so the builder is returned unchanged and null fields
         * stay null.
         */
        internal fun correctErrors(): Builder {
            return this
        }
    }
}
