package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * The EKS endpoints a responder gateway sends to.
 */
public class EksEndpointsConfiguration private constructor(builder: Builder) {
    /**
     * The CA certificate chain of the cluster API server.
     */
    public val clusterApiServerCaCertificateChain: kotlin.String = requireNotNull(builder.clusterApiServerCaCertificateChain) { "A non-null value must be provided for clusterApiServerCaCertificateChain" }

    /**
     * The endpoint URI of the cluster API server.
     */
    public val clusterApiServerEndpointUri: kotlin.String = requireNotNull(builder.clusterApiServerEndpointUri) { "A non-null value must be provided for clusterApiServerEndpointUri" }

    /**
     * The name of the cluster.
     */
    public val clusterName: kotlin.String = requireNotNull(builder.clusterName) { "A non-null value must be provided for clusterName" }

    /**
     * The name of the endpoints resource.
     */
    public val endpointsResourceName: kotlin.String = requireNotNull(builder.endpointsResourceName) { "A non-null value must be provided for endpointsResourceName" }

    /**
     * The namespace of the endpoints resource.
     */
    public val endpointsResourceNamespace: kotlin.String = requireNotNull(builder.endpointsResourceNamespace) { "A non-null value must be provided for endpointsResourceNamespace" }

    /**
     * The role ARN used to reach the cluster.
     */
    public val roleArn: kotlin.String = requireNotNull(builder.roleArn) { "A non-null value must be provided for roleArn" }

    public companion object {
        /**
         * All six members are required, so this throws IllegalArgumentException unless each is set
         * in the block. They are checked in declaration order, and the message names the first
         * null one, starting with clusterApiServerCaCertificateChain.
         */
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): EksEndpointsConfiguration = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /**
         * The CA certificate chain of the cluster API server.
         */
        public var clusterApiServerCaCertificateChain: kotlin.String? = null

        /**
         * The endpoint URI of the cluster API server.
         */
        public var clusterApiServerEndpointUri: kotlin.String? = null

        /**
         * The name of the cluster.
         */
        public var clusterName: kotlin.String? = null

        /**
         * The name of the endpoints resource.
         */
        public var endpointsResourceName: kotlin.String? = null

        /**
         * The namespace of the endpoints resource.
         */
        public var endpointsResourceNamespace: kotlin.String? = null

        /**
         * The role ARN used to reach the cluster.
         */
        public var roleArn: kotlin.String? = null

        /**
         * Published for the inline invoke; outside code gets a Builder only through it.
         */
        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): EksEndpointsConfiguration = EksEndpointsConfiguration(this)

        // Fills required members left unset with placeholder values
        internal fun correctErrors(): Builder {
            // Each of the six fields becomes an empty string when null, which satisfies every
            // requireNotNull check, so build() after this never throws. Values already set are
            // left alone.
            if (clusterApiServerCaCertificateChain == null) clusterApiServerCaCertificateChain = ""
            if (clusterApiServerEndpointUri == null) clusterApiServerEndpointUri = ""
            if (clusterName == null) clusterName = ""
            if (endpointsResourceName == null) endpointsResourceName = ""
            if (endpointsResourceNamespace == null) endpointsResourceNamespace = ""
            if (roleArn == null) roleArn = ""
            // Returns the same builder, so the call chains into build().
            return this
        }
    }
}
