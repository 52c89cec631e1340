// Stand-in written from this project's calls: retrying a call until its policy decides, with exponential backoff.
package aws.smithy.kotlin.runtime.retries

import aws.smithy.kotlin.runtime.retries.delay.ExponentialBackoffWithJitter
import aws.smithy.kotlin.runtime.retries.delay.InfiniteTokenBucket
import aws.smithy.kotlin.runtime.retries.delay.RetryTokenBucket
import aws.smithy.kotlin.runtime.retries.policy.RetryDirective
import kotlinx.coroutines.delay
import kotlin.coroutines.cancellation.CancellationException

/** How a retried call ended, and after how many calls. */
sealed class Outcome<out T> {
    abstract val attempts: Int

    /** A success decided on an error (an ErrorTypeAcceptor) carries no response. */
    class Success<T>(override val attempts: Int, val response: T?) : Outcome<T>()

    class Failure(override val attempts: Int, val response: Any?, val exception: Throwable?) : Outcome<Nothing>()
}

/** Judges one result; null means no decision, so the call is made again. */
fun interface RetryPolicy<in R> {
    fun evaluate(result: Result<R>): RetryDirective?
}

interface RetryStrategy {
    suspend fun <R> retry(policy: RetryPolicy<R>, block: suspend () -> R): Outcome<R>
}

/**
 * Calls the block up to maxAttempts times. Before retry n it takes a token from the bucket and waits
 * the backoff's delay for n.
 */
class StandardRetryStrategy(block: Config.() -> Unit = {}) : RetryStrategy {
    class Config {
        var maxAttempts: Int = 3
        /**
         * This stub's default bucket never runs out, unlike smithy-kotlin, which defaults to a
         * StandardRetryTokenBucket.
         */
        var tokenBucket: RetryTokenBucket = InfiniteTokenBucket
        internal val delay = ExponentialBackoffWithJitter.Config()

        fun delayProvider(block: ExponentialBackoffWithJitter.Config.() -> Unit) {
            delay.block()
        }
    }

    private val config = Config().apply(block)
    private val backoff = config.delay.let { ExponentialBackoffWithJitter(it.initialDelay, it.scaleFactor, it.jitter, it.maxBackoff) }

    override suspend fun <R> retry(policy: RetryPolicy<R>, block: suspend () -> R): Outcome<R> {
        var attempt = 0
        while (true) {
            attempt++
            val result = try {
                Result.success(block())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            when (policy.evaluate(result)) {
                RetryDirective.TerminateAndSucceed -> return Outcome.Success(attempt, result.getOrNull())
                RetryDirective.TerminateAndFail -> return Outcome.Failure(attempt, result.getOrNull(), result.exceptionOrNull())
                null -> if (attempt >= config.maxAttempts || !config.tokenBucket.tryAcquire()) {
                    return Outcome.Failure(attempt, result.getOrNull(), result.exceptionOrNull())
                }
            }
            delay(backoff.delayFor(attempt))
        }
    }
}
