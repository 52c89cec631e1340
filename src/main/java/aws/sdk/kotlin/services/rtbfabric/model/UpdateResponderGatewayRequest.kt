/*
 * Gathers the fields of a responder gateway update through the Builder DSL. These cover domain,
 * port and protocol, listener and managed endpoint settings, and the trust store. All nine members
 * are nullable, and build() copies them without validation, so a member the caller leaves unset
 * stays null on the request.
 */
package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * gatewayId goes to the URI; every other set member goes to the JSON body.
 */
public class UpdateResponderGatewayRequest private constructor(builder: Builder) {
    public val clientToken: kotlin.String? = builder.clientToken
    public val description: kotlin.String? = builder.description
    public val domainName: kotlin.String? = builder.domainName
    public val gatewayId: kotlin.String? = builder.gatewayId
    public val listenerConfig: ListenerConfig? = builder.listenerConfig
    public val managedEndpointConfiguration: ManagedEndpointConfiguration? = builder.managedEndpointConfiguration
    /**
     * Any Int is accepted by build(), including zero or a negative number. No range is applied in
     * this class.
     */
    public val port: kotlin.Int? = builder.port
    public val protocol: Protocol? = builder.protocol
    /**
     * A trust store set here has already passed its own constructor check, so its certificate list
     * is non-null, though it may be empty.
     */
    public val trustStoreConfiguration: TrustStoreConfiguration? = builder.trustStoreConfiguration

    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): UpdateResponderGatewayRequest = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        public var clientToken: kotlin.String? = null
        public var description: kotlin.String? = null
        public var domainName: kotlin.String? = null
        public var gatewayId: kotlin.String? = null
        public var listenerConfig: ListenerConfig? = null
        public var managedEndpointConfiguration: ManagedEndpointConfiguration? = null
        public var port: kotlin.Int? = null
        public var protocol: Protocol? = null
        public var trustStoreConfiguration: TrustStoreConfiguration? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): UpdateResponderGatewayRequest = UpdateResponderGatewayRequest(this)
    }
}
