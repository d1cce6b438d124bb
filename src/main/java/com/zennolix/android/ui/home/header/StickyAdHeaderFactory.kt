/*
 * Assembles a StickyAdController for one home app bar and list. Each create call builds a new
 * StickyAdLoader from the bar's context and a new StickyAdContainer over the bar and its sticky ad
 * binding. The analytics, state controller, error reporter, impression tracker and AttemptLimiter
 * held here are shared by every controller it builds.
 */
package com.zennolix.android.ui.home.header

import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.analytics.ErrorReporting
import app.catalog.location.AttemptLimiter
import com.zennolix.android.ui.common.ViewImpressionTracker
import com.zennolix.android.ui.home.HomeStateController
import ads.StickyAdLoader

class StickyAdHeaderFactory(
    private val metrics: AnalyticsTracker,
    private val controller: HomeStateController,
    private val errorReporter: ErrorReporting,
    private val visibilityTracker: ViewImpressionTracker,
    private val stickyAdReloadPresenter: AttemptLimiter
) {
    fun create(homeAppBar: HomeAppBar, recyclerView: RecyclerView): StickyAdController {
        val context = homeAppBar.context
        val loader = StickyAdLoader(context, controller, metrics, errorReporter)
        val container = StickyAdContainer(homeAppBar, homeAppBar.adStickyViewBinding)
        return StickyAdController(
            context, visibilityTracker, metrics, controller, loader, container, stickyAdReloadPresenter, recyclerView
        )
    }
}
