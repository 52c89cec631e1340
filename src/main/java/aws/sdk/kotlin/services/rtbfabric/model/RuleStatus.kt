package aws.sdk.kotlin.services.rtbfabric.model

/**
 * The status of a link routing rule.
 */
public sealed class RuleStatus {
    /**
     * The exact wire string. fromValue maps it back to this same object.
     */
    public abstract val value: String

    public object Active : RuleStatus() {
        override val value: String
            get() = "ACTIVE"

        override fun toString(): String = "Active"
    }

    public object Deleted : RuleStatus() {
        override val value: String
            get() = "DELETED"

        override fun toString(): String = "Deleted"
    }

    /**
     * Rules report FAILED, where responder gateways report ERROR.
     */
    public object Failed : RuleStatus() {
        override val value: String
            get() = "FAILED"

        override fun toString(): String = "Failed"
    }

    /**
     * Keeps a value string this version does not know, so it can still be held and sent back
     * unchanged.
     */
    public data class SdkUnknown(override val value: String) : RuleStatus() {
        /**
         * Shows the raw string. For example, fromValue("active") prints as SdkUnknown(active),
         * because matching is case-sensitive.
         */
        override fun toString(): String = "SdkUnknown($value)"
    }

    public companion object {
        /**
         * Lists only the known values and never SdkUnknown.
         */
        private val valuesDelegate: Lazy<List<RuleStatus>> = lazy {
            listOf(
                Active,
                Deleted,
                Failed,
            )
        }

        /**
         * Matching is exact and case-sensitive; unknown input never throws.
         */
        public fun fromValue(`value`: String): RuleStatus = when (value) {
            "ACTIVE" -> Active
            "DELETED" -> Deleted
            "FAILED" -> Failed
            else -> SdkUnknown(`value`)
        }

        /**
         * Holds three entries, so a value returned by fromValue may be missing from it.
         */
        public fun values(): List<RuleStatus> = valuesDelegate.value
    }
}
