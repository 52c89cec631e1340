package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * The log settings of a link.
 *
 * The companion's invoke is public: public inline builder functions reach it.
 */
public class LinkLogSettings private constructor(builder: Builder) {
    /**
     * The percentage of traffic logged.
     */
    public val samplingPercentage: kotlin.Float? = builder.samplingPercentage

    /**
     * No member is required, so build() never throws. samplingPercentage stays null when unset,
     * and no range is checked here.
     */
    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): LinkLogSettings = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /**
         * The percentage of traffic logged.
         */
        public var samplingPercentage: kotlin.Float? = null

        @PublishedApi
        internal constructor()

        /**
         * Later assignments to the builder do not change an instance already built.
         */
        @PublishedApi
        internal fun build(): LinkLogSettings = LinkLogSettings(this)

        // No member is required, so nothing needs a placeholder
        internal fun correctErrors(): Builder = this
    }
}
