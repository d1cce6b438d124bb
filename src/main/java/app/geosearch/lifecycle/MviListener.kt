/*
 * Receives a tracked screen's lifecycle from creation through first frame, full draw, touches and
 * stop to destruction; only onCreate takes its timestamp from the caller.
 */
package app.geosearch.lifecycle

import android.view.MotionEvent

import androidx.annotation.MainThread

import com.yandex.metrica.MviTimestamp

@MainThread
interface MviListener {
    fun onCreate(tracking: Trackable, timestamp: MviTimestamp)
    fun onStart(tracking: Trackable)
    fun onFirstFrameDrawn(tracking: Trackable)
    fun onStop(tracking: Trackable)
    fun onFullyDrawn(tracking: Trackable)
    fun onTouchEvent(tracking: Trackable, e: MotionEvent)
    fun onDestroy(tracking: Trackable)
}
