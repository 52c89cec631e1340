// Stand-in written from this project's calls: a point in time and the timestamp formats read.
package aws.smithy.kotlin.runtime.time

/** A point in time as seconds since the Unix epoch plus nanoseconds into that second. */
data class Instant(val epochSeconds: Long, val nanosecondsOfSecond: Int) {
    /** ISO-8601, e.g. 2023-11-14T22:13:20.500Z. */
    override fun toString(): String = java.time.Instant.ofEpochSecond(epochSeconds, nanosecondsOfSecond.toLong()).toString()

    companion object {
        fun fromEpochSeconds(seconds: Long, ns: Int = 0): Instant = Instant(seconds, ns)
    }
}

enum class TimestampFormat { EPOCH_SECONDS }
