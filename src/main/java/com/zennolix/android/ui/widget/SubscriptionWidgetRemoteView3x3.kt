/*
 * Chooses which views of the 3x3 subscriptions widget layout are shown, from its size in dp.
 * isLarge and isMedium classify the widget and decide the placeholder images and whether the full
 * or small placeholder and placeholder button are used. The error placeholder and the retry button
 * instead switch on a separate 300×300 dp check. Each setter turns one variant on and the other
 * off, so the two variants never show together.
 */
package com.zennolix.android.ui.widget

import com.lessy.android.R
import app.image.setViewVisible
import app.widget.subscriptions.SubscriptionWidgetProvider

class SubscriptionWidgetRemoteView3x3(packageName: String, widthDp: Int, heightDp: Int) : BaseSubscriptionWidgetRemoteView(
    packageName,
    R.layout.subscriptions_widget_3x3,
    widthDp,
    heightDp
) {

    /**
     * Four cells of width in dp, shared by the size checks below.
     */
    private val thresholdDp = SubscriptionWidgetProvider.WidgetSizes.cellsToDp(4)

    // Declared before the visibility map, which reads them during initialization
    private val isLarge = widthDp >= 350 && heightDp >= 350 || widthDp >= thresholdDp && heightDp >= 400
    /**
     * isLarge reads as "at least 350×350" or "at least four cells wide and 400 tall", because &&
     * binds tighter than ||. For example, 360×360 is large, while 400×340 is not. isMedium covers
     * widgets at least four cells in both directions that are not large, so it and isLarge never
     * both hold.
     */
    private val isMedium = isLarge.not() && widthDp >= thresholdDp && heightDp >= thresholdDp

    /**
     * This uses the same 300×300 cut as setErrorPlaceholderVisible rather than isLarge or
     * isMedium. For example, 400×290 picks the small button.
     */
    override val retryButtonId: Int
        get() = if (widthDp >= 300 && heightDp >= 300) {
            R.id.retryButton
        } else {
            R.id.retryButtonSmall
        }

    /**
     * The description text also shows on widgets that are not large but are at least 300 dp tall.
     */
    override val visibilityMap = mapOf(
        R.id.placeholderImageLarge to isLarge,
        R.id.placeholderImageMedium to isMedium,
        R.id.placeholderDescriptionText to (isLarge || heightDp >= 300),
        R.id.imageLogo to (widthDp >= 240),
        R.id.imageChevron to (widthDp >= 300)
    )

    /**
     * True from five cells of width, which is a wider cut than the four cells used by isError.
     */
    override val isLoading = widthDp >= SubscriptionWidgetProvider.WidgetSizes.cellsToDp(5)

    override val isLoaded = true

    /**
     * This uses the same condition as setSubscriptionsPlaceholderVisible, so the button variant
     * matches the placeholder variant that is shown.
     */
    override val placeholderButtonId: Int
        get() = if (isLarge || isMedium) {
            R.id.placeholderButton
        } else {
            R.id.placeholderButtonSmall
        }

    override val isError = widthDp >= thresholdDp

    override fun setErrorPlaceholderVisible(visible: Boolean) {
        // Both branches set both views, so at most one error variant is visible, and with visible
        // false both are hidden.
        if (widthDp >= 300 && heightDp >= 300) {
            setViewVisible(R.id.errorPlaceholderSmall, false)
            setViewVisible(R.id.errorPlaceholder, visible)
        } else {
            setViewVisible(R.id.errorPlaceholderSmall, visible)
            setViewVisible(R.id.errorPlaceholder, false)
        }
    }

    override fun setSubscriptionsPlaceholderVisible(visible: Boolean) {
        if (isLarge || isMedium) {
            setViewVisible(R.id.subscriptionsPlaceholderSmall, false)
            setViewVisible(R.id.subscriptionsPlaceholder, visible)
        } else {
            setViewVisible(R.id.subscriptionsPlaceholderSmall, visible)
            setViewVisible(R.id.subscriptionsPlaceholder, false)
        }
    }
}
