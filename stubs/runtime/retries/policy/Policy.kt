// Stand-in written from this project's calls: acceptors that decide when a waiter stops.
package aws.smithy.kotlin.runtime.retries.policy

import aws.smithy.kotlin.runtime.ServiceErrorMetadata
import aws.smithy.kotlin.runtime.ServiceException
import aws.smithy.kotlin.runtime.retries.RetryPolicy

enum class RetryDirective { TerminateAndSucceed, TerminateAndFail }

/** Decides [directive] when it matches the result of a call made with a request. */
abstract class Acceptor<in I, in O>(val directive: RetryDirective) {
    abstract fun matches(request: I, result: Result<O>): Boolean
}

/** Matches a successful result that [predicate] accepts. */
class OutputAcceptor<I, O>(directive: RetryDirective, val predicate: (O) -> Boolean) : Acceptor<I, O>(directive) {
    override fun matches(request: I, result: Result<O>): Boolean = result.isSuccess && predicate(result.getOrThrow())
}

/** Matches a failed result whose service exception carries the error code [errorType]. */
class ErrorTypeAcceptor<I, O>(directive: RetryDirective, val errorType: String) : Acceptor<I, O>(directive) {
    override fun matches(request: I, result: Result<O>): Boolean {
        val exception = result.exceptionOrNull() as? ServiceException ?: return false
        return exception.sdkErrorMetadata.attributes[ServiceErrorMetadata.ErrorCode] == errorType
    }
}

/** Tries [acceptors] in order; the first match decides, no match decides nothing. */
class AcceptorRetryPolicy<I, O>(val request: I, val acceptors: List<Acceptor<I, O>>) : RetryPolicy<O> {
    /**
     * Null when no acceptor matches; the library's policy always returns a directive.
     */
    override fun evaluate(result: Result<O>): RetryDirective? = acceptors.firstOrNull { it.matches(request, result) }?.directive
}
