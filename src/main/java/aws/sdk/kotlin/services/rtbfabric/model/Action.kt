package aws.sdk.kotlin.services.rtbfabric.model

/**
 * The action an OpenRTB attribute module takes: exactly one of the variants below.
 */
public sealed class Action {
    /**
     * no bid action
     */
    public data class NoBid(val value: NoBidAction) : Action()

    /**
     * header tag action
     */
    public data class HeaderTag(val value: HeaderTagAction) : Action()

    /**
     * Holds no value, so every as... accessor throws on it and every ...OrNull accessor returns
     * null.
     */
    public object SdkUnknown : Action()

    /**
     * Throws ClassCastException when this is any other variant; use the OrNull form to test first.
     */
    public fun asNoBid(): NoBidAction = (this as NoBid).value

    /**
     * Throws ClassCastException for NoBid and for SdkUnknown alike.
     */
    public fun asHeaderTag(): HeaderTagAction = (this as HeaderTag).value

    /**
     * Never throws: HeaderTag and SdkUnknown both give null.
     */
    public fun asNoBidOrNull(): NoBidAction? = (this as? NoBid)?.value

    public fun asHeaderTagOrNull(): HeaderTagAction? = (this as? HeaderTag)?.value
}
