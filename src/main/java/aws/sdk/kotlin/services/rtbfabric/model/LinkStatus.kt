/*
 * Models a link's status as a closed set of singleton objects, each pairing the exact wire string
 * in value with a readable toString name, plus SdkUnknown, which keeps any string the set does not
 * know. fromValue turns a wire string into the matching object and never fails, because unmatched
 * input falls back to SdkUnknown. Reading value back always gives the input string, so
 * fromValue(x).value equals x for every x. values() lists only the known objects, built once on
 * first use.
 */
package aws.sdk.kotlin.services.rtbfabric.model

/**
 * value, not toString, is the wire form: Active.value is "ACTIVE" while Active.toString() is
 * "Active", so serialization must read value.
 */
public sealed class LinkStatus {
    public abstract val value: String

    public object Accepted : LinkStatus() {
        override val value: String
            get() = "ACCEPTED"

        override fun toString(): String = "Accepted"
    }

    public object Active : LinkStatus() {
        override val value: String
            get() = "ACTIVE"

        override fun toString(): String = "Active"
    }

    public object Deleted : LinkStatus() {
        override val value: String
            get() = "DELETED"

        override fun toString(): String = "Deleted"
    }

    public object Failed : LinkStatus() {
        override val value: String
            get() = "FAILED"

        override fun toString(): String = "Failed"
    }

    public object Isolated : LinkStatus() {
        override val value: String
            get() = "ISOLATED"

        override fun toString(): String = "Isolated"
    }

    public object PendingCreation : LinkStatus() {
        override val value: String
            get() = "PENDING_CREATION"

        override fun toString(): String = "PendingCreation"
    }

    public object PendingDeletion : LinkStatus() {
        override val value: String
            get() = "PENDING_DELETION"

        override fun toString(): String = "PendingDeletion"
    }

    public object PendingIsolation : LinkStatus() {
        override val value: String
            get() = "PENDING_ISOLATION"

        override fun toString(): String = "PendingIsolation"
    }

    public object PendingRequest : LinkStatus() {
        override val value: String
            get() = "PENDING_REQUEST"

        override fun toString(): String = "PendingRequest"
    }

    public object PendingRestoration : LinkStatus() {
        override val value: String
            get() = "PENDING_RESTORATION"

        override fun toString(): String = "PendingRestoration"
    }

    public object PendingUpdate : LinkStatus() {
        override val value: String
            get() = "PENDING_UPDATE"

        override fun toString(): String = "PendingUpdate"
    }

    public object Rejected : LinkStatus() {
        override val value: String
            get() = "REJECTED"

        override fun toString(): String = "Rejected"
    }

    public object Requested : LinkStatus() {
        override val value: String
            get() = "REQUESTED"

        override fun toString(): String = "Requested"
    }

    /**
     * Being a data class, two SdkUnknown instances holding the same string are equal and hash
     * alike, so an unrecognized status still compares correctly; fromValue("SUSPENDED") yields
     * SdkUnknown("SUSPENDED"), whose value is "SUSPENDED" again.
     */
    public data class SdkUnknown(override val value: String) : LinkStatus() {
        override fun toString(): String = "SdkUnknown($value)"
    }

    public companion object {
        /**
         * Holds the 13 known objects and never SdkUnknown, since unknown values have no fixed set;
         * the lazy block runs once, on the first values() call.
         */
        private val valuesDelegate: Lazy<List<LinkStatus>> = lazy {
            listOf(
                Accepted,
                Active,
                Deleted,
                Failed,
                Isolated,
                PendingCreation,
                PendingDeletion,
                PendingIsolation,
                PendingRequest,
                PendingRestoration,
                PendingUpdate,
                Rejected,
                Requested,
            )
        }

        /**
         * Matching is exact and case-sensitive: "active" does not match "ACTIVE" and becomes
         * SdkUnknown("active") rather than Active.
         */
        public fun fromValue(`value`: String): LinkStatus = when (value) {
            "ACCEPTED" -> Accepted
            "ACTIVE" -> Active
            "DELETED" -> Deleted
            "FAILED" -> Failed
            "ISOLATED" -> Isolated
            "PENDING_CREATION" -> PendingCreation
            "PENDING_DELETION" -> PendingDeletion
            "PENDING_ISOLATION" -> PendingIsolation
            "PENDING_REQUEST" -> PendingRequest
            "PENDING_RESTORATION" -> PendingRestoration
            "PENDING_UPDATE" -> PendingUpdate
            "REJECTED" -> Rejected
            "REQUESTED" -> Requested
            else -> SdkUnknown(`value`)
        }

        /**
         * Every call returns the same list instance held by the lazy delegate.
         */
        public fun values(): List<LinkStatus> = valuesDelegate.value
    }
}
