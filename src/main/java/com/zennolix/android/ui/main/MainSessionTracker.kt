package com.zennolix.android.ui.main

import app.analytics.AnalyticsTracker
import androidx.annotation.MainThread
import com.zennolix.android.data.Prefs
import com.zennolix.android.model.DateUtils2
import com.zennolix.android.model.MainPresenter
import com.zennolix.android.model.SessionTimeoutGate

/**
 * Here you can place some logic and helpers which are related to the Main session.
 */
@MainThread
class MainSessionTracker(
    private val timeSource: DateUtils2,
    private val prefs: Prefs,
    private val metrics: AnalyticsTracker,
    private val sessions: List<SessionTimeoutGate>,
    private val mainPresenterProvider: Lazy<MainPresenter>
) {
    /**
     * Lets onStop followed by onDestroy finish the sessions only once. onResume arms it again.
     */
    private var finished: Boolean = false

    private fun finishSessions() {
        if (finished) return
        // Expired sessions are handled before the UTM properties are applied.
        sessions.forEach { it.runIfExpired() }
        metrics.applyUtmProperties(prefs.utmProperties)
        finished = true
    }

    fun onResume() {
        // The resume time is what gets stored in pauseTime.
        prefs.pauseTime = timeSource.nowMillis()
        mainPresenterProvider.value.resetUtmProperties()
        finished = false
    }

    /**
     * Expired sessions restart when the activity starts; after a stop they wait for onResume.
     */
    fun onActivityStarted() {
        finishSessions()
    }

    fun onStop() {
        finishSessions()
    }

    fun onDestroy() {
        finishSessions()
    }
}
