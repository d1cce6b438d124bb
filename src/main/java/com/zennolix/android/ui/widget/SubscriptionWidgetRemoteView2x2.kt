/*
 * Decides which views of the 2x2 subscriptions widget layout are shown based on the widget's size
 * in dp. It derives large and medium layout flags from width, height and cell thresholds taken
 * from WidgetSizes.
 */
package com.zennolix.android.ui.widget

import app.image.setViewVisible
import com.lessy.android.R
import app.widget.subscriptions.SubscriptionWidgetProvider.WidgetSizes

internal class SubscriptionWidgetRemoteView2x2(
  packageName: String,
  widthDp: Int,
  heightDp: Int
) : BaseSubscriptionWidgetRemoteView(packageName, R.layout.subscriptions_widget_2x2, widthDp, heightDp) {
  /**
   * These flags must be declared before visibilityMap because Kotlin runs property initializers in
   * declaration order; if they were moved below it, the map would read them as false.
   */
  private val hasLargeLayout: Boolean = widthDp >= 130 && heightDp >= 160 ||
      heightDp >= WidgetSizes.cellsToDp(4)
  private val hasMediumLayout: Boolean = widthDp >= 140 && heightDp >= 160 ||
      heightDp >= WidgetSizes.cellsToDp(3)

  override fun setErrorPlaceholderVisible(isVisible: Boolean) {
    super.setErrorPlaceholderVisible(isVisible)
    setViewVisible(R.id.imageLogo, !isVisible)
    // While the error placeholder is shown, the logo is hidden and the title stays visible only in
    // the medium layout.
    setViewVisible(R.id.titleText, !isVisible || hasMediumLayout)
  }

  override val visibilityMap: Map<Int, Boolean> = mapOf(
      R.id.imageChevron to (widthDp >= 140),
      R.id.imageLogo to (heightDp < WidgetSizes.cellsToDp(3) || heightDp >= WidgetSizes.cellsToDp(4)),
      R.id.errorText to hasMediumLayout,
      R.id.errorTextSmall to !hasMediumLayout,
      R.id.placeholderTitleTextSmall to !hasLargeLayout,
      R.id.placeholderTitleText to hasLargeLayout,
      R.id.placeholderImageChevron to (hasLargeLayout && widthDp >= 140),
      R.id.placeholderBody to hasLargeLayout,
      R.id.subscriptionsList to (heightDp >= WidgetSizes.cellsToDp(3))
  )

  override val retryButtonId: Int = R.id.errorPlaceholder
}
