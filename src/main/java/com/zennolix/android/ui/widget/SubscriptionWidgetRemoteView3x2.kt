/*
 * Chooses which views of the 3x2 subscriptions widget layout are shown, from the widget's width
 * and height in dp. isWide (width at least 300) and isMedium (not wide but at least four cells
 * wide) pick one of three error placeholders and the retry target. The subscriptions placeholder
 * also needs a height of at least 150 for its large form. When visible is true, exactly one
 * variant of each placeholder is on, and when it is false, all variants are off.
 */
package com.zennolix.android.ui.widget

import com.lessy.android.R
import app.image.setViewVisible
import app.widget.subscriptions.SubscriptionWidgetProvider

class SubscriptionWidgetRemoteView3x2(packageName: String, widthDp: Int, heightDp: Int) : BaseSubscriptionWidgetRemoteView(
    packageName,
    R.layout.subscriptions_widget_3x2,
    widthDp,
    heightDp
) {

    /**
     * When the widget is wide, this returns the id of the whole error placeholder instead of the
     * separate retry button.
     */
    override val retryButtonId: Int
        get() = if (isWide) {
            R.id.errorPlaceholder
        } else {
            R.id.retryButton
        }

    /**
     * Each entry pairs a view id with whether that view shows at this size. The large and small
     * title controllers, and the large and medium placeholder images, switch at the four-cell
     * width, so exactly one of each pair is on.
     */
    override val visibilityMap = mapOf(
        R.id.imageLogo to (heightDp >= 150),
        R.id.titleWidthControllerLarge to (widthDp >= SubscriptionWidgetProvider.WidgetSizes.cellsToDp(4)),
        R.id.titleWidthControllerSmall to (widthDp < SubscriptionWidgetProvider.WidgetSizes.cellsToDp(4)),
        R.id.titleText to (widthDp >= SubscriptionWidgetProvider.WidgetSizes.cellsToDp(4)),
        R.id.subscriptionsPlaceholderLargeImage to (widthDp >= SubscriptionWidgetProvider.WidgetSizes.cellsToDp(4)),
        R.id.subscriptionsPlaceholderMediumImage to (widthDp < SubscriptionWidgetProvider.WidgetSizes.cellsToDp(4))
    )

    override fun setSubscriptionsPlaceholderVisible(visible: Boolean) {
        // The large form needs both a width of at least 300 and a height of at least 150. For
        // example, 320×120 dp gives largeVisible false and isMedium false (isMedium excludes
        // wide), so the small placeholder is shown.
        val largeVisible = isWide && heightDp >= 150
        setViewVisible(R.id.subscriptionsPlaceholder, largeVisible && visible)
        setViewVisible(R.id.subscriptionsPlaceholderMedium, isMedium && !largeVisible && visible)
        setViewVisible(R.id.subscriptionsPlaceholderSmall, isMedium.not() && largeVisible.not() && visible)
    }

    override fun setErrorPlaceholderVisible(visible: Boolean) {
        setViewVisible(R.id.errorPlaceholder, isWide && visible)
        setViewVisible(R.id.errorPlaceholderMedium, isMedium && visible)
        setViewVisible(R.id.errorPlaceholderSmall, isWide.not() && isMedium.not() && visible)
        // The title row and logo are hidden only while an error shows on a widget that is not
        // wide, and they stay shown in every other case.
        val visibleOptions = visible.not() || isWide
        setViewVisible(R.id.titleLayout, visibleOptions)
        setViewVisible(R.id.imageLogo, visibleOptions)
    }

    private val isWide = widthDp >= 300
    /**
     * isMedium is never true together with isWide, so the three error variants above never
     * overlap.
     */
    private val isMedium = isWide.not() && widthDp >= SubscriptionWidgetProvider.WidgetSizes.cellsToDp(4)

    override val isError = widthDp >= SubscriptionWidgetProvider.WidgetSizes.cellsToDp(4)
}
