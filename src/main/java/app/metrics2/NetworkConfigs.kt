/*
 * Holds four tracking trait sets copied from the default, each overriding the visible-area
 * threshold and the visibility actions. Two count an item at half visibility with a single action.
 * The two retry sets require full visibility and carry identical action lists.
 */
package app.metrics2

import app.analytics.blocks.NewCartVisibilityAction
import app.analytics.blocks.ShoppingListVisibilityAction
import app.analytics.blocks.TagItemAppearAction
import app.impressions.MetricsTrackingTraits

object NetworkConfigs {

    val plainConfig = MetricsTrackingTraits.default.copy(
        minVisibleAreaPercentage = 50,
        visibilityActions = listOf(NewCartVisibilityAction())
    )

    val altConfig = MetricsTrackingTraits.default.copy(
        minVisibleAreaPercentage = 50,
        visibilityActions = listOf(TagItemAppearAction())
    )

    val retryConfig = MetricsTrackingTraits.default.copy(
        minVisibleAreaPercentage = 100,
        visibilityActions = listOf(ShoppingListVisibilityAction(), NewCartVisibilityAction())
    )

    val retryConfigAlt = MetricsTrackingTraits.default.copy(
        minVisibleAreaPercentage = 100,
        visibilityActions = listOf(ShoppingListVisibilityAction(), NewCartVisibilityAction())
    )
}
