// Stand-in written from this project's calls: backoff delays and retry tokens.
package aws.smithy.kotlin.runtime.retries.delay

import kotlin.random.Random
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

/**
 * Wait before retry n: base x (1 - jitter x r), r uniform in [0, 1), where
 * base = min(initialDelay x scaleFactor^(n-1), maxBackoff).
 */
class ExponentialBackoffWithJitter(
    private val initialDelay: Duration,
    private val scaleFactor: Double,
    private val jitter: Double,
    private val maxBackoff: Duration,
) {
    class Config {
        var initialDelay: Duration = 10.milliseconds
        var scaleFactor: Double = 1.5
        var jitter: Double = 1.0
        var maxBackoff: Duration = 20.seconds
    }

    /**
     * Returns the wait; the library's class suspends for it instead.
     */
    fun delayFor(attempt: Int): Duration {
        val base = minOf(initialDelay * Math.pow(scaleFactor, (attempt - 1).toDouble()), maxBackoff)
        return base * (1 - jitter * Random.nextDouble())
    }
}

/** Grants or refuses the right to retry. */
interface RetryTokenBucket {
    fun tryAcquire(): Boolean
}

/** Always grants. */
object InfiniteTokenBucket : RetryTokenBucket {
    override fun tryAcquire(): Boolean = true
}
