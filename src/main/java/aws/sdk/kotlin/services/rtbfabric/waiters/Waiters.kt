package aws.sdk.kotlin.services.rtbfabric.waiters

import aws.sdk.kotlin.services.rtbfabric.RtbFabricClient
import aws.sdk.kotlin.services.rtbfabric.model.GetCertificateAssociationRequest
import aws.sdk.kotlin.services.rtbfabric.model.GetCertificateAssociationResponse
import aws.sdk.kotlin.services.rtbfabric.model.GetInboundExternalLinkRequest
import aws.sdk.kotlin.services.rtbfabric.model.GetInboundExternalLinkResponse
import aws.sdk.kotlin.services.rtbfabric.model.GetLinkRequest
import aws.sdk.kotlin.services.rtbfabric.model.GetLinkResponse
import aws.sdk.kotlin.services.rtbfabric.model.GetLinkRoutingRuleRequest
import aws.sdk.kotlin.services.rtbfabric.model.GetLinkRoutingRuleResponse
import aws.sdk.kotlin.services.rtbfabric.model.GetOutboundExternalLinkRequest
import aws.sdk.kotlin.services.rtbfabric.model.GetOutboundExternalLinkResponse
import aws.sdk.kotlin.services.rtbfabric.model.GetRequesterGatewayRequest
import aws.sdk.kotlin.services.rtbfabric.model.GetRequesterGatewayResponse
import aws.sdk.kotlin.services.rtbfabric.model.GetResponderGatewayRequest
import aws.sdk.kotlin.services.rtbfabric.model.GetResponderGatewayResponse
import aws.smithy.kotlin.runtime.retries.Outcome
import aws.smithy.kotlin.runtime.retries.RetryStrategy
import aws.smithy.kotlin.runtime.retries.StandardRetryStrategy
import aws.smithy.kotlin.runtime.retries.delay.InfiniteTokenBucket
import aws.smithy.kotlin.runtime.retries.policy.Acceptor
import aws.smithy.kotlin.runtime.retries.policy.AcceptorRetryPolicy
import aws.smithy.kotlin.runtime.retries.policy.ErrorTypeAcceptor
import aws.smithy.kotlin.runtime.retries.policy.OutputAcceptor
import aws.smithy.kotlin.runtime.retries.policy.RetryDirective
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Polls getCertificateAssociation with the same request until an acceptor ends the wait or the
 * attempts run out. A non-null retryStrategy replaces the whole default below, including the
 * attempt cap and delays, while the acceptors still judge each result.
 */
public suspend fun RtbFabricClient.waitUntilCertificateAssociated(
    request: GetCertificateAssociationRequest,
    retryStrategy: RetryStrategy? = null,
): Outcome<GetCertificateAssociationResponse> {
    // The default strategy is built fresh on each call, so no attempt count or delay state carries
    // over between waits. Before jitter, the waits are 15s, 22.5s, 33.75s, 50.6s, 75.9s and
    // 113.9s, then 120s from then on. Up to 19 waits between 20 calls comes to roughly 1,872s, or
    // about 31 minutes.
    val strategy = retryStrategy ?: StandardRetryStrategy {
        maxAttempts = 20
        // With an infinite bucket, polling is never cut short by running out of retry tokens, so
        // only maxAttempts ends a wait that no acceptor settles.
        tokenBucket = InfiniteTokenBucket
        delayProvider {
            initialDelay = 15_000.toDuration(DurationUnit.MILLISECONDS)
            scaleFactor = 1.5
            // Jitter randomizes each wait, so real delays differ from the figures above.
            jitter = 1.0
            maxBackoff = 120_000.toDuration(DurationUnit.MILLISECONDS)
        }
    }
    // Acceptors are tried in list order and the first match decides. A null status never equals
    // any of these strings, so a response without a status matches nothing and polling goes on.
    // The same holds for any status not listed. A missing association ends this wait as a failure,
    // while the disassociated waiter treats the same error as success.
    val acceptors = listOf<Acceptor<GetCertificateAssociationRequest, GetCertificateAssociationResponse>>(
        OutputAcceptor(RetryDirective.TerminateAndSucceed) { it.status?.value == "ASSOCIATED" },
        ErrorTypeAcceptor(RetryDirective.TerminateAndFail, "ResourceNotFoundException"),
        OutputAcceptor(RetryDirective.TerminateAndFail) { it.status?.value == "FAILED" },
        OutputAcceptor(RetryDirective.TerminateAndFail) { it.status?.value == "DISASSOCIATED" },
        OutputAcceptor(RetryDirective.TerminateAndFail) { it.status?.value == "PENDING_DISASSOCIATION" },
    )

    // The policy keeps the request so each acceptor can see both the input and the result of an
    // attempt.
    val policy = AcceptorRetryPolicy(request, acceptors)

    // Every attempt sends this same request object. The call inside the lambda is what gets
    // repeated.
    return strategy.retry(policy) { getCertificateAssociation(request) }
}

/**
 * Suspends until the CertificateAssociated waiter succeeds or a max number of attempts are exhausted. This method
 * calls [RtbFabricClient.getCertificateAssociation] with the input built using [block].
 * @see [RtbFabricClient.getCertificateAssociation].
 *
 * @param block DSL-style lambda for building a [GetCertificateAssociationRequest].
 * @return A successful [GetCertificateAssociationResponse] outcome or a [Failure].
 */
public suspend fun RtbFabricClient.waitUntilCertificateAssociated(block: GetCertificateAssociationRequest.Builder.() -> Unit): Outcome<GetCertificateAssociationResponse> = waitUntilCertificateAssociated(GetCertificateAssociationRequest.Builder().apply(block).build())

/**
 * Succeeds when the association reads DISASSOCIATED or can no longer be found. FAILED or
 * PENDING_ASSOCIATION end it as a failure.
 */
public suspend fun RtbFabricClient.waitUntilCertificateDisassociated(
    request: GetCertificateAssociationRequest,
    retryStrategy: RetryStrategy? = null,
): Outcome<GetCertificateAssociationResponse> {
    // Uses the same schedule as the associated waiter: a 15s first wait growing 1.5x per retry to
    // a 120s cap, about 31 minutes at most over 20 attempts.
    val strategy = retryStrategy ?: StandardRetryStrategy {
        maxAttempts = 20
        tokenBucket = InfiniteTokenBucket
        delayProvider {
            initialDelay = 15_000.toDuration(DurationUnit.MILLISECONDS)
            scaleFactor = 1.5
            jitter = 1.0
            maxBackoff = 120_000.toDuration(DurationUnit.MILLISECONDS)
        }
    }
    // ResourceNotFoundException counts as success here, because an association that is gone meets
    // the goal as well as a DISASSOCIATED status does.
    val acceptors = listOf<Acceptor<GetCertificateAssociationRequest, GetCertificateAssociationResponse>>(
        OutputAcceptor(RetryDirective.TerminateAndSucceed) { it.status?.value == "DISASSOCIATED" },
        ErrorTypeAcceptor(RetryDirective.TerminateAndSucceed, "ResourceNotFoundException"),
        OutputAcceptor(RetryDirective.TerminateAndFail) { it.status?.value == "FAILED" },
        OutputAcceptor(RetryDirective.TerminateAndFail) { it.status?.value == "PENDING_ASSOCIATION" },
    )

    val policy = AcceptorRetryPolicy(request, acceptors)

    return strategy.retry(policy) { getCertificateAssociation(request) }
}

/**
 * Suspends until the CertificateDisassociated waiter succeeds or a max number of attempts are exhausted. This method
 * calls [RtbFabricClient.getCertificateAssociation] with the input built using [block].
 * @see [RtbFabricClient.getCertificateAssociation].
 *
 * @param block DSL-style lambda for building a [GetCertificateAssociationRequest].
 * @return A successful [GetCertificateAssociationResponse] outcome or a [Failure].
 */
public suspend fun RtbFabricClient.waitUntilCertificateDisassociated(block: GetCertificateAssociationRequest.Builder.() -> Unit): Outcome<GetCertificateAssociationResponse> = waitUntilCertificateDisassociated(GetCertificateAssociationRequest.Builder().apply(block).build())

/**
 * Succeeds on ACTIVE. REJECTED, FAILED, DELETED and ISOLATED are terminal failures, and any other
 * status keeps polling.
 */
public suspend fun RtbFabricClient.waitUntilInboundExternalLinkActive(
    request: GetInboundExternalLinkRequest,
    retryStrategy: RetryStrategy? = null,
): Outcome<GetInboundExternalLinkResponse> {
    // Starting at 30s, the waits run 30s, 45s, 67.5s and 101.25s, then 120s for the remaining 15.
    // That totals about 2,044s, or 34 minutes, before jitter.
    val strategy = retryStrategy ?: StandardRetryStrategy {
        maxAttempts = 20
        tokenBucket = InfiniteTokenBucket
        delayProvider {
            initialDelay = 30_000.toDuration(DurationUnit.MILLISECONDS)
            scaleFactor = 1.5
            jitter = 1.0
            maxBackoff = 120_000.toDuration(DurationUnit.MILLISECONDS)
        }
    }
    // Only one status can match a given response, so the order among these acceptors changes
    // nothing. An added acceptor that overlaps them would still be shadowed by any earlier one.
    val acceptors = listOf<Acceptor<GetInboundExternalLinkRequest, GetInboundExternalLinkResponse>>(
        OutputAcceptor(RetryDirective.TerminateAndSucceed) { it.status?.value == "ACTIVE" },
        OutputAcceptor(RetryDirective.TerminateAndFail) { it.status?.value == "REJECTED" },
        OutputAcceptor(RetryDirective.TerminateAndFail) { it.status?.value == "FAILED" },
        OutputAcceptor(RetryDirective.TerminateAndFail) { it.status?.value == "DELETED" },
        OutputAcceptor(RetryDirective.TerminateAndFail) { it.status?.value == "ISOLATED" },
    )

    val policy = AcceptorRetryPolicy(request, acceptors)

    return strategy.retry(policy) { getInboundExternalLink(request) }
}

/**
 * Suspends until the InboundExternalLinkActive waiter succeeds or a max number of attempts are exhausted. This method
 * calls [RtbFabricClient.getInboundExternalLink] with the input built using [block].
 * @see [RtbFabricClient.getInboundExternalLink].
 *
 * @param block DSL-style lambda for building a [GetInboundExternalLinkRequest].
 * @return A successful [GetInboundExternalLinkResponse] outcome or a [Failure].
 */
public suspend fun RtbFabricClient.waitUntilInboundExternalLinkActive(block: GetInboundExternalLinkRequest.Builder.() -> Unit): Outcome<GetInboundExternalLinkResponse> = waitUntilInboundExternalLinkActive(GetInboundExternalLinkRequest.Builder().apply(block).build())

/**
 * Succeeds on DELETED and fails on FAILED or REJECTED. No acceptor here matches an error from the
 * call.
 */
public suspend fun RtbFabricClient.waitUntilInboundExternalLinkDeleted(
    request: GetInboundExternalLinkRequest,
    retryStrategy: RetryStrategy? = null,
): Outcome<GetInboundExternalLinkResponse> {
    // Uses the 30s schedule, about 34 minutes at most over 20 attempts.
    val strategy = retryStrategy ?: StandardRetryStrategy {
        maxAttempts = 20
        tokenBucket = InfiniteTokenBucket
        delayProvider {
            initialDelay = 30_000.toDuration(DurationUnit.MILLISECONDS)
            scaleFactor = 1.5
            jitter = 1.0
            maxBackoff = 120_000.toDuration(DurationUnit.MILLISECONDS)
        }
    }
    val acceptors = listOf<Acceptor<GetInboundExternalLinkRequest, GetInboundExternalLinkResponse>>(
        OutputAcceptor(RetryDirective.TerminateAndSucceed) { it.status?.value == "DELETED" },
        OutputAcceptor(RetryDirective.TerminateAndFail) { it.status?.value == "FAILED" },
        OutputAcceptor(RetryDirective.TerminateAndFail) { it.status?.value == "REJECTED" },
    )

    val policy = AcceptorRetryPolicy(request, acceptors)

    return strategy.retry(policy) { getInboundExternalLink(request) }
}

/**
 * Suspends until the InboundExternalLinkDeleted waiter succeeds or a max number of attempts are exhausted. This method
 * calls [RtbFabricClient.getInboundExternalLink] with the input built using [block].
 * @see [RtbFabricClient.getInboundExternalLink].
 *
 * @param block DSL-style lambda for building a [GetInboundExternalLinkRequest].
 * @return A successful [GetInboundExternalLinkResponse] outcome or a [Failure].
 */
public suspend fun RtbFabricClient.waitUntilInboundExternalLinkDeleted(block: GetInboundExternalLinkRequest.Builder.() -> Unit): Outcome<GetInboundExternalLinkResponse> = waitUntilInboundExternalLinkDeleted(GetInboundExternalLinkRequest.Builder().apply(block).build())

/**
 * Succeeds only on ACCEPTED. ACTIVE is not listed, so a link reporting ACTIVE matches nothing and
 * keeps this waiter polling until the attempts run out.
 */
public suspend fun RtbFabricClient.waitUntilLinkAccepted(
    request: GetLinkRequest,
    retryStrategy: RetryStrategy? = null,
): Outcome<GetLinkResponse> {
    // Uses the 30s schedule: 30s, 45s, 67.5s, 101.25s, then capped at 120s.
    val strategy = retryStrategy ?: StandardRetryStrategy {
        maxAttempts = 20
        tokenBucket = InfiniteTokenBucket
        delayProvider {
            initialDelay = 30_000.toDuration(DurationUnit.MILLISECONDS)
            scaleFactor = 1.5
            jitter = 1.0
            maxBackoff = 120_000.toDuration(DurationUnit.MILLISECONDS)
        }
    }
    val acceptors = listOf<Acceptor<GetLinkRequest, GetLinkResponse>>(
        OutputAcceptor(RetryDirective.TerminateAndSucceed) { it.status?.value == "ACCEPTED" },
        OutputAcceptor(RetryDirective.TerminateAndFail) { it.status?.value == "REJECTED" },
        OutputAcceptor(RetryDirective.TerminateAndFail) { it.status?.value == "FAILED" },
        OutputAcceptor(RetryDirective.TerminateAndFail) { it.status?.value == "DELETED" },
    )

    val policy = AcceptorRetryPolicy(request, acceptors)

    return strategy.retry(policy) { getLink(request) }
}

/**
 * Suspends until the LinkAccepted waiter succeeds or a max number of attempts are exhausted. This method
 * calls [RtbFabricClient.getLink] with the input built using [block].
 * @see [RtbFabricClient.getLink].
 *
 * @param block DSL-style lambda for building a [GetLinkRequest].
 * @return A successful [GetLinkResponse] outcome or a [Failure].
 */
public suspend fun RtbFabricClient.waitUntilLinkAccepted(block: GetLinkRequest.Builder.() -> Unit): Outcome<GetLinkResponse> = waitUntilLinkAccepted(GetLinkRequest.Builder().apply(block).build())

/**
 * Succeeds on ACTIVE. REJECTED, FAILED and DELETED end the wait as a failure, and ACCEPTED or any
 * other status keeps polling.
 */
public suspend fun RtbFabricClient.waitUntilLinkActive(
    request: GetLinkRequest,
    retryStrategy: RetryStrategy? = null,
): Outcome<GetLinkResponse> {
    val strategy = retryStrategy ?: StandardRetryStrategy {
        maxAttempts = 20
        tokenBucket = InfiniteTokenBucket
        delayProvider {
            initialDelay = 30_000.toDuration(DurationUnit.MILLISECONDS)
            scaleFactor = 1.5
            jitter = 1.0
            maxBackoff = 120_000.toDuration(DurationUnit.MILLISECONDS)
        }
    }
    val acceptors = listOf<Acceptor<GetLinkRequest, GetLinkResponse>>(
        OutputAcceptor(RetryDirective.TerminateAndSucceed) { it.status?.value == "ACTIVE" },
        OutputAcceptor(RetryDirective.TerminateAndFail) { it.status?.value == "REJECTED" },
        OutputAcceptor(RetryDirective.TerminateAndFail) { it.status?.value == "FAILED" },
        OutputAcceptor(RetryDirective.TerminateAndFail) { it.status?.value == "DELETED" },
    )

    val policy = AcceptorRetryPolicy(request, acceptors)

    return strategy.retry(policy) { getLink(request) }
}

/**
 * Suspends until the LinkActive waiter succeeds or a max number of attempts are exhausted. This method
 * calls [RtbFabricClient.getLink] with the input built using [block].
 * @see [RtbFabricClient.getLink].
 *
 * @param block DSL-style lambda for building a [GetLinkRequest].
 * @return A successful [GetLinkResponse] outcome or a [Failure].
 */
public suspend fun RtbFabricClient.waitUntilLinkActive(block: GetLinkRequest.Builder.() -> Unit): Outcome<GetLinkResponse> = waitUntilLinkActive(GetLinkRequest.Builder().apply(block).build())

/**
 * Succeeds on DELETED and fails on FAILED or REJECTED. As written, only a status in the response
 * can end this wait; no error type is matched.
 */
public suspend fun RtbFabricClient.waitUntilLinkDeleted(
    request: GetLinkRequest,
    retryStrategy: RetryStrategy? = null,
): Outcome<GetLinkResponse> {
    val strategy = retryStrategy ?: StandardRetryStrategy {
        maxAttempts = 20
        tokenBucket = InfiniteTokenBucket
        delayProvider {
            initialDelay = 30_000.toDuration(DurationUnit.MILLISECONDS)
            scaleFactor = 1.5
            jitter = 1.0
            maxBackoff = 120_000.toDuration(DurationUnit.MILLISECONDS)
        }
    }
    val acceptors = listOf<Acceptor<GetLinkRequest, GetLinkResponse>>(
        OutputAcceptor(RetryDirective.TerminateAndSucceed) { it.status?.value == "DELETED" },
        OutputAcceptor(RetryDirective.TerminateAndFail) { it.status?.value == "FAILED" },
        OutputAcceptor(RetryDirective.TerminateAndFail) { it.status?.value == "REJECTED" },
    )

    val policy = AcceptorRetryPolicy(request, acceptors)

    return strategy.retry(policy) { getLink(request) }
}

/**
 * Suspends until the LinkDeleted waiter succeeds or a max number of attempts are exhausted. This method
 * calls [RtbFabricClient.getLink] with the input built using [block].
 * @see [RtbFabricClient.getLink].
 *
 * @param block DSL-style lambda for building a [GetLinkRequest].
 * @return A successful [GetLinkResponse] outcome or a [Failure].
 */
public suspend fun RtbFabricClient.waitUntilLinkDeleted(block: GetLinkRequest.Builder.() -> Unit): Outcome<GetLinkResponse> = waitUntilLinkDeleted(GetLinkRequest.Builder().apply(block).build())

/**
 * Routing rules start from a shorter 5s wait: 5s, 7.5s, 11.25s, 16.9s, 25.3s, 38s, 57s and 85.4s,
 * after which the next step of 128s is capped to 120s. The full 20 attempts take about 1,566s, or
 * 26 minutes, before jitter.
 */
public suspend fun RtbFabricClient.waitUntilLinkRoutingRuleActive(
    request: GetLinkRoutingRuleRequest,
    retryStrategy: RetryStrategy? = null,
): Outcome<GetLinkRoutingRuleResponse> {
    val strategy = retryStrategy ?: StandardRetryStrategy {
        maxAttempts = 20
        tokenBucket = InfiniteTokenBucket
        delayProvider {
            // Only this value differs from the link waiters. The 1.5x growth and the 120s cap are
            // unchanged.
            initialDelay = 5_000.toDuration(DurationUnit.MILLISECONDS)
            scaleFactor = 1.5
            jitter = 1.0
            maxBackoff = 120_000.toDuration(DurationUnit.MILLISECONDS)
        }
    }
    // Succeeds on ACTIVE and fails on FAILED or DELETED.
    val acceptors = listOf<Acceptor<GetLinkRoutingRuleRequest, GetLinkRoutingRuleResponse>>(
        OutputAcceptor(RetryDirective.TerminateAndSucceed) { it.status?.value == "ACTIVE" },
        OutputAcceptor(RetryDirective.TerminateAndFail) { it.status?.value == "FAILED" },
        OutputAcceptor(RetryDirective.TerminateAndFail) { it.status?.value == "DELETED" },
    )

    val policy = AcceptorRetryPolicy(request, acceptors)

    return strategy.retry(policy) { getLinkRoutingRule(request) }
}

/**
 * Suspends until the LinkRoutingRuleActive waiter succeeds or a max number of attempts are exhausted. This method
 * calls [RtbFabricClient.getLinkRoutingRule] with the input built using [block].
 * @see [RtbFabricClient.getLinkRoutingRule].
 *
 * @param block DSL-style lambda for building a [GetLinkRoutingRuleRequest].
 * @return A successful [GetLinkRoutingRuleResponse] outcome or a [Failure].
 */
public suspend fun RtbFabricClient.waitUntilLinkRoutingRuleActive(block: GetLinkRoutingRuleRequest.Builder.() -> Unit): Outcome<GetLinkRoutingRuleResponse> = waitUntilLinkRoutingRuleActive(GetLinkRoutingRuleRequest.Builder().apply(block).build())

/**
 * Succeeds when the rule reads DELETED or cannot be found, and fails on FAILED.
 */
public suspend fun RtbFabricClient.waitUntilLinkRoutingRuleDeleted(
    request: GetLinkRoutingRuleRequest,
    retryStrategy: RetryStrategy? = null,
): Outcome<GetLinkRoutingRuleResponse> {
    val strategy = retryStrategy ?: StandardRetryStrategy {
        maxAttempts = 20
        tokenBucket = InfiniteTokenBucket
        delayProvider {
            initialDelay = 5_000.toDuration(DurationUnit.MILLISECONDS)
            scaleFactor = 1.5
            jitter = 1.0
            maxBackoff = 120_000.toDuration(DurationUnit.MILLISECONDS)
        }
    }
    // A not-found error counts as success, since a rule that no longer exists satisfies the wait.
    val acceptors = listOf<Acceptor<GetLinkRoutingRuleRequest, GetLinkRoutingRuleResponse>>(
        OutputAcceptor(RetryDirective.TerminateAndSucceed) { it.status?.value == "DELETED" },
        ErrorTypeAcceptor(RetryDirective.TerminateAndSucceed, "ResourceNotFoundException"),
        OutputAcceptor(RetryDirective.TerminateAndFail) { it.status?.value == "FAILED" },
    )

    val policy = AcceptorRetryPolicy(request, acceptors)

    return strategy.retry(policy) { getLinkRoutingRule(request) }
}

/**
 * Suspends until the LinkRoutingRuleDeleted waiter succeeds or a max number of attempts are exhausted. This method
 * calls [RtbFabricClient.getLinkRoutingRule] with the input built using [block].
 * @see [RtbFabricClient.getLinkRoutingRule].
 *
 * @param block DSL-style lambda for building a [GetLinkRoutingRuleRequest].
 * @return A successful [GetLinkRoutingRuleResponse] outcome or a [Failure].
 */
public suspend fun RtbFabricClient.waitUntilLinkRoutingRuleDeleted(block: GetLinkRoutingRuleRequest.Builder.() -> Unit): Outcome<GetLinkRoutingRuleResponse> = waitUntilLinkRoutingRuleDeleted(GetLinkRoutingRuleRequest.Builder().apply(block).build())

/**
 * Mirrors the inbound active waiter: ACTIVE succeeds, while REJECTED, FAILED, DELETED and ISOLATED
 * fail.
 */
public suspend fun RtbFabricClient.waitUntilOutboundExternalLinkActive(
    request: GetOutboundExternalLinkRequest,
    retryStrategy: RetryStrategy? = null,
): Outcome<GetOutboundExternalLinkResponse> {
    // Uses the 30s schedule, about 34 minutes at most over 20 attempts.
    val strategy = retryStrategy ?: StandardRetryStrategy {
        maxAttempts = 20
        tokenBucket = InfiniteTokenBucket
        delayProvider {
            initialDelay = 30_000.toDuration(DurationUnit.MILLISECONDS)
            scaleFactor = 1.5
            jitter = 1.0
            maxBackoff = 120_000.toDuration(DurationUnit.MILLISECONDS)
        }
    }
    val acceptors = listOf<Acceptor<GetOutboundExternalLinkRequest, GetOutboundExternalLinkResponse>>(
        OutputAcceptor(RetryDirective.TerminateAndSucceed) { it.status?.value == "ACTIVE" },
        OutputAcceptor(RetryDirective.TerminateAndFail) { it.status?.value == "REJECTED" },
        OutputAcceptor(RetryDirective.TerminateAndFail) { it.status?.value == "FAILED" },
        OutputAcceptor(RetryDirective.TerminateAndFail) { it.status?.value == "DELETED" },
        OutputAcceptor(RetryDirective.TerminateAndFail) { it.status?.value == "ISOLATED" },
    )

    val policy = AcceptorRetryPolicy(request, acceptors)

    return strategy.retry(policy) { getOutboundExternalLink(request) }
}

/**
 * Suspends until the OutboundExternalLinkActive waiter succeeds or a max number of attempts are exhausted. This method
 * calls [RtbFabricClient.getOutboundExternalLink] with the input built using [block].
 * @see [RtbFabricClient.getOutboundExternalLink].
 *
 * @param block DSL-style lambda for building a [GetOutboundExternalLinkRequest].
 * @return A successful [GetOutboundExternalLinkResponse] outcome or a [Failure].
 */
public suspend fun RtbFabricClient.waitUntilOutboundExternalLinkActive(block: GetOutboundExternalLinkRequest.Builder.() -> Unit): Outcome<GetOutboundExternalLinkResponse> = waitUntilOutboundExternalLinkActive(GetOutboundExternalLinkRequest.Builder().apply(block).build())

/**
 * Succeeds on DELETED and fails on FAILED or REJECTED. Errors from getOutboundExternalLink match
 * no acceptor.
 */
public suspend fun RtbFabricClient.waitUntilOutboundExternalLinkDeleted(
    request: GetOutboundExternalLinkRequest,
    retryStrategy: RetryStrategy? = null,
): Outcome<GetOutboundExternalLinkResponse> {
    val strategy = retryStrategy ?: StandardRetryStrategy {
        maxAttempts = 20
        tokenBucket = InfiniteTokenBucket
        delayProvider {
            initialDelay = 30_000.toDuration(DurationUnit.MILLISECONDS)
            scaleFactor = 1.5
            jitter = 1.0
            maxBackoff = 120_000.toDuration(DurationUnit.MILLISECONDS)
        }
    }
    val acceptors = listOf<Acceptor<GetOutboundExternalLinkRequest, GetOutboundExternalLinkResponse>>(
        OutputAcceptor(RetryDirective.TerminateAndSucceed) { it.status?.value == "DELETED" },
        OutputAcceptor(RetryDirective.TerminateAndFail) { it.status?.value == "FAILED" },
        OutputAcceptor(RetryDirective.TerminateAndFail) { it.status?.value == "REJECTED" },
    )

    val policy = AcceptorRetryPolicy(request, acceptors)

    return strategy.retry(policy) { getOutboundExternalLink(request) }
}

/**
 * Suspends until the OutboundExternalLinkDeleted waiter succeeds or a max number of attempts are exhausted. This method
 * calls [RtbFabricClient.getOutboundExternalLink] with the input built using [block].
 * @see [RtbFabricClient.getOutboundExternalLink].
 *
 * @param block DSL-style lambda for building a [GetOutboundExternalLinkRequest].
 * @return A successful [GetOutboundExternalLinkResponse] outcome or a [Failure].
 */
public suspend fun RtbFabricClient.waitUntilOutboundExternalLinkDeleted(block: GetOutboundExternalLinkRequest.Builder.() -> Unit): Outcome<GetOutboundExternalLinkResponse> = waitUntilOutboundExternalLinkDeleted(GetOutboundExternalLinkRequest.Builder().apply(block).build())

/**
 * Gateways report ERROR rather than FAILED. ERROR and DELETED are the terminal failures here, and
 * ACTIVE is success.
 */
public suspend fun RtbFabricClient.waitUntilRequesterGatewayActive(
    request: GetRequesterGatewayRequest,
    retryStrategy: RetryStrategy? = null,
): Outcome<GetRequesterGatewayResponse> {
    // Uses the 30s schedule: 30s, 45s, 67.5s, 101.25s, then 120s per wait.
    val strategy = retryStrategy ?: StandardRetryStrategy {
        maxAttempts = 20
        tokenBucket = InfiniteTokenBucket
        delayProvider {
            initialDelay = 30_000.toDuration(DurationUnit.MILLISECONDS)
            scaleFactor = 1.5
            jitter = 1.0
            maxBackoff = 120_000.toDuration(DurationUnit.MILLISECONDS)
        }
    }
    val acceptors = listOf<Acceptor<GetRequesterGatewayRequest, GetRequesterGatewayResponse>>(
        OutputAcceptor(RetryDirective.TerminateAndSucceed) { it.status?.value == "ACTIVE" },
        OutputAcceptor(RetryDirective.TerminateAndFail) { it.status?.value == "DELETED" },
        OutputAcceptor(RetryDirective.TerminateAndFail) { it.status?.value == "ERROR" },
    )

    val policy = AcceptorRetryPolicy(request, acceptors)

    return strategy.retry(policy) { getRequesterGateway(request) }
}

/**
 * Suspends until the RequesterGatewayActive waiter succeeds or a max number of attempts are exhausted. This method
 * calls [RtbFabricClient.getRequesterGateway] with the input built using [block].
 * @see [RtbFabricClient.getRequesterGateway].
 *
 * @param block DSL-style lambda for building a [GetRequesterGatewayRequest].
 * @return A successful [GetRequesterGatewayResponse] outcome or a [Failure].
 */
public suspend fun RtbFabricClient.waitUntilRequesterGatewayActive(block: GetRequesterGatewayRequest.Builder.() -> Unit): Outcome<GetRequesterGatewayResponse> = waitUntilRequesterGatewayActive(GetRequesterGatewayRequest.Builder().apply(block).build())

/**
 * Succeeds when the gateway reads DELETED or cannot be found, and fails on ERROR.
 */
public suspend fun RtbFabricClient.waitUntilRequesterGatewayDeleted(
    request: GetRequesterGatewayRequest,
    retryStrategy: RetryStrategy? = null,
): Outcome<GetRequesterGatewayResponse> {
    val strategy = retryStrategy ?: StandardRetryStrategy {
        maxAttempts = 20
        tokenBucket = InfiniteTokenBucket
        delayProvider {
            initialDelay = 30_000.toDuration(DurationUnit.MILLISECONDS)
            scaleFactor = 1.5
            jitter = 1.0
            maxBackoff = 120_000.toDuration(DurationUnit.MILLISECONDS)
        }
    }
    // A gateway that is already gone returns ResourceNotFoundException rather than a DELETED
    // status, and both end the wait as success.
    val acceptors = listOf<Acceptor<GetRequesterGatewayRequest, GetRequesterGatewayResponse>>(
        OutputAcceptor(RetryDirective.TerminateAndSucceed) { it.status?.value == "DELETED" },
        ErrorTypeAcceptor(RetryDirective.TerminateAndSucceed, "ResourceNotFoundException"),
        OutputAcceptor(RetryDirective.TerminateAndFail) { it.status?.value == "ERROR" },
    )

    val policy = AcceptorRetryPolicy(request, acceptors)

    return strategy.retry(policy) { getRequesterGateway(request) }
}

/**
 * Suspends until the RequesterGatewayDeleted waiter succeeds or a max number of attempts are exhausted. This method
 * calls [RtbFabricClient.getRequesterGateway] with the input built using [block].
 * @see [RtbFabricClient.getRequesterGateway].
 *
 * @param block DSL-style lambda for building a [GetRequesterGatewayRequest].
 * @return A successful [GetRequesterGatewayResponse] outcome or a [Failure].
 */
public suspend fun RtbFabricClient.waitUntilRequesterGatewayDeleted(block: GetRequesterGatewayRequest.Builder.() -> Unit): Outcome<GetRequesterGatewayResponse> = waitUntilRequesterGatewayDeleted(GetRequesterGatewayRequest.Builder().apply(block).build())

/**
 * Succeeds on ACTIVE and fails on DELETED or ERROR. Any other status keeps polling.
 */
public suspend fun RtbFabricClient.waitUntilResponderGatewayActive(
    request: GetResponderGatewayRequest,
    retryStrategy: RetryStrategy? = null,
): Outcome<GetResponderGatewayResponse> {
    val strategy = retryStrategy ?: StandardRetryStrategy {
        maxAttempts = 20
        tokenBucket = InfiniteTokenBucket
        delayProvider {
            initialDelay = 30_000.toDuration(DurationUnit.MILLISECONDS)
            scaleFactor = 1.5
            jitter = 1.0
            maxBackoff = 120_000.toDuration(DurationUnit.MILLISECONDS)
        }
    }
    val acceptors = listOf<Acceptor<GetResponderGatewayRequest, GetResponderGatewayResponse>>(
        OutputAcceptor(RetryDirective.TerminateAndSucceed) { it.status?.value == "ACTIVE" },
        OutputAcceptor(RetryDirective.TerminateAndFail) { it.status?.value == "DELETED" },
        OutputAcceptor(RetryDirective.TerminateAndFail) { it.status?.value == "ERROR" },
    )

    val policy = AcceptorRetryPolicy(request, acceptors)

    return strategy.retry(policy) { getResponderGateway(request) }
}

/**
 * Suspends until the ResponderGatewayActive waiter succeeds or a max number of attempts are exhausted. This method
 * calls [RtbFabricClient.getResponderGateway] with the input built using [block].
 * @see [RtbFabricClient.getResponderGateway].
 *
 * @param block DSL-style lambda for building a [GetResponderGatewayRequest].
 * @return A successful [GetResponderGatewayResponse] outcome or a [Failure].
 */
public suspend fun RtbFabricClient.waitUntilResponderGatewayActive(block: GetResponderGatewayRequest.Builder.() -> Unit): Outcome<GetResponderGatewayResponse> = waitUntilResponderGatewayActive(GetResponderGatewayRequest.Builder().apply(block).build())

/**
 * Succeeds on DELETED or a not-found error and fails on ERROR, the same as the requester gateway
 * waiter.
 */
public suspend fun RtbFabricClient.waitUntilResponderGatewayDeleted(
    request: GetResponderGatewayRequest,
    retryStrategy: RetryStrategy? = null,
): Outcome<GetResponderGatewayResponse> {
    val strategy = retryStrategy ?: StandardRetryStrategy {
        maxAttempts = 20
        tokenBucket = InfiniteTokenBucket
        delayProvider {
            initialDelay = 30_000.toDuration(DurationUnit.MILLISECONDS)
            scaleFactor = 1.5
            jitter = 1.0
            maxBackoff = 120_000.toDuration(DurationUnit.MILLISECONDS)
        }
    }
    // The DELETED status and the not-found error each count as success, so the wait ends either
    // way the service reports a removed gateway.
    val acceptors = listOf<Acceptor<GetResponderGatewayRequest, GetResponderGatewayResponse>>(
        OutputAcceptor(RetryDirective.TerminateAndSucceed) { it.status?.value == "DELETED" },
        ErrorTypeAcceptor(RetryDirective.TerminateAndSucceed, "ResourceNotFoundException"),
        OutputAcceptor(RetryDirective.TerminateAndFail) { it.status?.value == "ERROR" },
    )

    val policy = AcceptorRetryPolicy(request, acceptors)

    return strategy.retry(policy) { getResponderGateway(request) }
}

/**
 * Suspends until the ResponderGatewayDeleted waiter succeeds or a max number of attempts are exhausted. This method
 * calls [RtbFabricClient.getResponderGateway] with the input built using [block].
 * @see [RtbFabricClient.getResponderGateway].
 *
 * @param block DSL-style lambda for building a [GetResponderGatewayRequest].
 * @return A successful [GetResponderGatewayResponse] outcome or a [Failure].
 */
public suspend fun RtbFabricClient.waitUntilResponderGatewayDeleted(block: GetResponderGatewayRequest.Builder.() -> Unit): Outcome<GetResponderGatewayResponse> = waitUntilResponderGatewayDeleted(GetResponderGatewayRequest.Builder().apply(block).build())
