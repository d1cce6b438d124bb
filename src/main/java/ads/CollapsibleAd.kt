package ads

/**
 * Ad sizing that may also stick at its default height instead of collapsing.
 */
interface CollapsibleAd : AdHeightCalculator {
    val isSticky: Boolean
}
