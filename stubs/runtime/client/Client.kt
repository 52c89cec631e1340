// Stand-in written from this project's calls: idempotency tokens taken from the execution context.
package aws.smithy.kotlin.runtime.client

import aws.smithy.kotlin.runtime.AttributeKey
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import java.util.UUID

/** Makes the tokens that let a repeated create be recognised as the same request. */
fun interface IdempotencyTokenProvider {
    fun generateToken(): String

    companion object {
        /** A fresh random UUID on every call. */
        val Default: IdempotencyTokenProvider = IdempotencyTokenProvider { UUID.randomUUID().toString() }
    }
}

val IdempotencyTokenProviderKey: AttributeKey<IdempotencyTokenProvider> = AttributeKey("IdempotencyTokenProvider")

/** The provider set in the context, or [IdempotencyTokenProvider.Default]. */
val ExecutionContext.idempotencyTokenProvider: IdempotencyTokenProvider
    get() = attributes[IdempotencyTokenProviderKey] ?: IdempotencyTokenProvider.Default
