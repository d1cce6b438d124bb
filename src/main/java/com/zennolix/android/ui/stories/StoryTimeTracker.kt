/*
 * Times how long each story slide stays shown: onStoryChanged reports the previous slide info with
 * its start time to the analytics tracker, then stores the new info and restarts the clock.
 */
package com.zennolix.android.ui.stories

import app.analytics.AnalyticsTracker
import app.analytics.SlideInfo

class StoryTimeTracker(
    private val controller: StoryController,
    private val metrics: AnalyticsTracker
) {
    private var startTime: Long = 0
    private var attrs: SlideInfo? = null

    private val clock = metrics.elapsedClock

    // Reports the previous story together with the time it was started
    private fun reportElapsed() {
        // Nothing is reported on the first change, because attrs is still null.
        attrs?.let {
            metrics.trackStorySlideAppear(controller, attrs = it, startMillis = startTime)
        }
    }

    fun onStoryChanged(storyAttrs: SlideInfo) {
        reportElapsed()
        attrs = storyAttrs
        restartClock()
    }

    private fun restartClock() {
        startTime = clock.currentEpochMillis()
    }

    /**
     * Only the clock restarts; the stored slide info stays, so the next change reports it with
     * this new start time.
     */
    fun reset() {
        restartClock()
    }
}
