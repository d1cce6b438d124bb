/*
 * Forwards screen lifecycle and touch callbacks to the MVI events reporter, one reporter call per
 * callback, each keyed by the Trackable's screen. Start, first-frame and fully-drawn events are
 * stamped with the current time here. Create instead uses the timestamp given by the caller,
 * together with the saved state and the startup type read at that moment. Stop, touch and destroy
 * carry no timestamp.
 */
package app.geosearch.lifecycle

import android.os.Bundle
import android.view.MotionEvent

import androidx.annotation.MainThread

import app.util.CrashLogger.d as logD

import com.yandex.metrica.MviTimestamp
import com.yandex.metrica.YandexMetricaInternal

@MainThread
class MviEventsListener(private val savedState: Bundle?) : MviListener {
    /**
     * Fetched once per instance; every callback below reports through this same object.
     */
    private val eventsReporter = YandexMetricaInternal.getMviEventsReporter()

    override fun onCreate(tracking: Trackable, timestamp: MviTimestamp) {
        val screen = tracking.screen
        logD { "mvi send onCreate screen=$screen}" }
        // Read at create time, so the value reflects StartupTypeTracker's flags as they stand when
        // this screen is created.
        val startupType = StartupTypeTracker.startupType
        eventsReporter.onCreate(screen, savedState, timestamp, startupType)
    }

    override fun onStart(tracking: Trackable) {
        val screen = tracking.screen
        val timestamp = MviTimestamp.now()
        logD { "mvi send onStart screen=$screen" }
        eventsReporter.onStart(screen, timestamp)
    }

    override fun onFirstFrameDrawn(tracking: Trackable) {
        val screen = tracking.screen
        val timestamp = MviTimestamp.now()
        logD { "mvi send onFirstFrameDrawn screen=$screen" }
        eventsReporter.onFirstFrameDrawn(screen, timestamp)
    }

    override fun onStop(tracking: Trackable) {
        val screen = tracking.screen
        logD { "mvi send onStop screen=$screen" }
        eventsReporter.onStop(screen)
    }

    override fun onFullyDrawn(tracking: Trackable) {
        val screen = tracking.screen
        val timestamp = MviTimestamp.now()
        logD { "mvi send onFullyDrawn screen=$screen" }
        eventsReporter.onFullyDrawn(screen, timestamp)
    }

    override fun onTouchEvent(tracking: Trackable, e: MotionEvent) {
        val screen = tracking.screen
        logD { "mvi send onTouchEvent screen=$screen" }
        eventsReporter.onTouchEvent(screen, e)
    }

    override fun onDestroy(tracking: Trackable) {
        val screen = tracking.screen
        logD { "mvi send onDestroy screen=$screen" }
        eventsReporter.onDestroy(screen)
    }
}
