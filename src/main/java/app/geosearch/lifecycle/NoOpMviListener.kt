/*
 * Discards every MviListener callback. MviTracker installs it when the first created screen did
 * not enable tracking or metrics were disabled, so callers need no null checks.
 */
package app.geosearch.lifecycle

import android.view.MotionEvent

import com.yandex.metrica.MviTimestamp

class NoOpMviListener : MviListener {
    override fun onCreate(tracking: Trackable, timestamp: MviTimestamp) = Unit
    override fun onStart(tracking: Trackable) = Unit
    override fun onFirstFrameDrawn(tracking: Trackable) = Unit
    override fun onStop(tracking: Trackable) = Unit
    override fun onFullyDrawn(tracking: Trackable) = Unit
    override fun onTouchEvent(tracking: Trackable, e: MotionEvent) = Unit
    override fun onDestroy(tracking: Trackable) = Unit
}
