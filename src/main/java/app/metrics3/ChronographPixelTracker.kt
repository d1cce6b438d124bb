/*
 * Extends the page milestone tracker so that, once the screen appears, the page holder is
 * force-refreshed and a single 1x1 view is added to the screen.
 */
package app.metrics3

import android.view.View
import android.view.ViewGroup
import app.metrics.Chronograph
import app.webapp.PageHolder
import com.lessy.android.R

internal class ChronographPixelTracker(
    chronograph: Chronograph,
    configName: String
) : PageMilestoneTracker(chronograph, configName) {

    /**
     * Set on the first add and never cleared, so each tracker adds at most one pixel view.
     */
    private var pixelAdded: Boolean = false

    override fun onUiReady(uiDelegate: PageHolder) {
        uiDelegate.markForceRefresh()
        uiDelegate.commitPendingState()
    }

    /**
     * Does nothing until the screen has appeared.
     */
    override fun attachView(parent: ViewGroup) {
        if (!pixelAdded && isScreenAppeared) {
            // add 1x1 pixel view to the screen, only once
            pixelAdded = true
            val pixel = View(parent.context)
            pixel.id = R.id.chronographPixel
            parent.addView(pixel, 1, 1)
        }
    }
}
