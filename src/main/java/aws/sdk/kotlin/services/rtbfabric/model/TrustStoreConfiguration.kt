/*
 * Holds the certificate authority certificates a gateway trusts. The constructor requires a
 * non-null list and throws IllegalArgumentException otherwise. correctErrors() can be run before
 * build() to replace a null list with an empty one, so construction succeeds.
 */
package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * The certificate authorities a gateway trusts.
 */
public class TrustStoreConfiguration private constructor(builder: Builder) {
    /**
     * The certificate authority certificates.
     */
    public val certificateAuthorityCertificates: List<kotlin.String> = requireNotNull(builder.certificateAuthorityCertificates) { "A non-null value must be provided for certificateAuthorityCertificates" }

    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): TrustStoreConfiguration = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /**
         * The certificate authority certificates.
         */
        public var certificateAuthorityCertificates: List<kotlin.String>? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): TrustStoreConfiguration = TrustStoreConfiguration(this)

        // Fills required members left unset with placeholder values
        internal fun correctErrors(): Builder {
            // Example: an input without the key leaves the list null; this makes it empty, so
            // build() yields a configuration with zero certificates instead of throwing.
            if (certificateAuthorityCertificates == null) certificateAuthorityCertificates = emptyList()
            return this
        }
    }
}
