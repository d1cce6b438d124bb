/*
 * Filters screen lifecycle events before they reach an MviListener, and considers only screens
 * implementing Trackable. A ScreenState per screen name ensures that create is reported once per
 * activation and destroy once, and that nothing is reported after stop until resetAll. The
 * listener is chosen lazily on first use: a real MviEventsListener when the first created screen
 * was Trackable and metrics were not disabled, otherwise a no-op.
 */
package app.geosearch.lifecycle

import android.os.Bundle
import android.view.MotionEvent

import androidx.annotation.MainThread

import com.zennolix.android.ui.common.base.BaseScreen

import com.yandex.metrica.MviTimestamp

@MainThread
class MviTracker(private val savedState: Bundle?) {
    /**
     * Keyed by screen name, so two screen instances with the same name share one state.
     */
    private val screenStates = mutableMapOf<String, ScreenState>()
    private var needsInit = true
    private var tracksScreens = false
    private var listener: MviListener? = null
    private var metricsDisabled = false

    private class ScreenState {
        private var paused = false
        private var active = false
        private var finished = false

        val isActive: Boolean get() = active
        val isPaused: Boolean get() = paused
        val isFinished: Boolean get() = finished

        fun activate() {
            active = true
            paused = false
        }

        fun pause() {
            paused = true
            active = false
        }

        fun finish() {
            finished = true
        }

        fun reset() {
            finished = false
            active = false
            paused = false
        }
    }

    private fun getListener(): MviListener {
        // The choice is cached in listener, so disableMetrics only takes effect if it is called
        // before the first event is forwarded.
        return listener ?: if (tracksScreens && !metricsDisabled) {
            MviEventsListener(savedState)
        } else {
            NoOpMviListener()
        }.also { listener = it }
    }

    fun resetAll() {
        screenStates.values.forEach { it.reset() }
    }

    fun onCreate(childUi: BaseScreen, timestamp: MviTimestamp) {
        // Only the first screen ever passed here decides tracksScreens; later screens cannot
        // change it.
        if (needsInit) {
            tracksScreens = childUi is Trackable
            needsInit = false
        }
        if (childUi !is Trackable) return
        val screenName = childUi.screen.name
        val state = screenStates.getOrPut(screenName) { ScreenState() }
        if (state.isFinished) return
        getListener().onCreate(childUi, timestamp)
        state.activate()
    }

    fun onDestroy(childUi: BaseScreen) {
        if (childUi !is Trackable) return
        val state = screenStates[childUi.screen.name] ?: return
        // A paused state means destroy was already reported, so a second onDestroy stays silent
        // until onCreate activates the screen again.
        if (state.isPaused) return
        getListener().onDestroy(childUi)
        screenStates[childUi.screen.name]?.pause()
    }

    fun onFirstFrameDrawn(childUi: BaseScreen) {
        if (childUi !is Trackable) return
        if (childUi.isFinished) return
        getListener().onFirstFrameDrawn(childUi)
    }

    fun onFullyDrawn(childUi: BaseScreen) {
        if (childUi !is Trackable) return
        if (childUi.isFinished) return
        getListener().onFullyDrawn(childUi)
    }

    fun onStart(childUi: BaseScreen) {
        if (childUi !is Trackable) return
        val screenName = childUi.screen.name
        val state = screenStates.getOrPut(screenName) { ScreenState() }
        if (state.isFinished) return
        // A start without a preceding active create, such as one after a destroy, first reports a
        // synthesized create stamped now.
        if (!state.isActive) onCreate(childUi, MviTimestamp.now())
        getListener().onStart(childUi)
    }

    fun onStop(childUi: BaseScreen) {
        if (childUi !is Trackable) return
        if (childUi.isFinished) return
        getListener().onStop(childUi)
        // Marks the name finished, so every later event for it, including create and start, is
        // ignored until resetAll.
        screenStates[childUi.screen.name]?.finish()
    }

    fun onTouchEvent(childUi: BaseScreen, e: MotionEvent) {
        if (childUi !is Trackable) return
        if (childUi.isFinished) return
        getListener().onTouchEvent(childUi, e)
    }

    private val Trackable.isFinished get() = screenStates[screen.name]?.isFinished == true

    fun disableMetrics() {
        metricsDisabled = true
    }
}
