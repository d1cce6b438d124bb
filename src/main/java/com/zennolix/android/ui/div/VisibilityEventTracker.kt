/*
 * Holds the visibility-triggered events for one item. Each event is sent once its view reaches the
 * event's percentage and, for a nonzero duration, stays there until a delayed post runs.
 * updatePercent records the latest percent and schedules or cancels each event. start and stop
 * switch tracking on and off, and stop cancels everything. Events with a log limit read and bump a
 * per-action counter through the injected get and set functions.
 */
package com.zennolix.android.ui.div

import android.os.Handler
import androidx.core.os.HandlerCompat
import app.tracking.VisibilityActionData
import app.util.ElapsedTimer
import com.yandex.div2.DivVisibilityAction

class VisibilityEventTracker(
    private val handler: Handler,
    private val sendEvent: (String, VisibilityActionData) -> Unit,
    private val getSendCounter: (DivVisibilityAction) -> Int,
    private val setSendCounter: (DivVisibilityAction, Int) -> Unit
) {
    /**
     * Holds the last percent passed to updatePercent. stop resets it to 0.
     */
    private var sendCounter = 0
    private var active = false
    private val events = mutableListOf<PendingVisibilityEvent>()

    fun addEvent(
        eventName: String,
        visibilityAction: DivVisibilityAction,
        logLimit: Long,
        visibilityDuration: Long,
        visibilityPercentage: Int
    ) {
        val event = PendingVisibilityEvent(eventName, visibilityAction, logLimit, visibilityDuration, visibilityPercentage)
        events += event
        // An event added while active is scheduled at once when the current percent already meets
        // its threshold. Otherwise it waits for start or updatePercent.
        if (active && sendCounter >= event.visibilityPercentage) {
            event.schedule()
        }
    }

    /**
     * Returns the threshold shared by every event. For example, thresholds 50 and 50 give 50,
     * while 50 and 70, or an empty list, give null.
     */
    fun getCommonSendCounter(): Int? {
        val first = when (events.size) {
            0 -> null
            1 -> events.first()
            else -> {
                val head = events.first()
                // all events must share the same percent,
                // else common percent is not available
                if ((1 until events.size).all { head.visibilityPercentage == events[it].visibilityPercentage }) {
                    head
                } else {
                    null
                }
            }
        } ?: return null
        return first.visibilityPercentage
    }

    fun updatePercent(percent: Int) {
        sendCounter = percent
        for (event in events) {
            // Events above the new percent are cancelled and the rest are scheduled. schedule
            // ignores repeats, so frequent updates do not post twice.
            if (event.visibilityPercentage > percent) {
                event.cancel()
            } else {
                event.schedule()
            }
        }
    }

    fun start() {
        active = true
        for (event in events) {
            if (sendCounter >= event.visibilityPercentage) {
                event.schedule()
            }
        }
    }

    fun stop() {
        active = false
        // After this reset, a later start schedules only events with a threshold of 0 until
        // updatePercent runs again.
        sendCounter = 0
        for (event in events) {
            event.cancel()
        }
    }

    fun clearEvents() {
        events.clear()
    }

    /**
     * Keeps one event's send state. The instance serves both as the Runnable and as the handler
     * token for its own delayed post.
     */
    private inner class PendingVisibilityEvent(
        private val eventName: String,
        private val visibilityAction: DivVisibilityAction,
        private val logLimit: Long,
        private val visibilityDuration: Long,
        val visibilityPercentage: Int
    ) : Runnable {
        // scheduled to send
        private var scheduled = false
        // already fired
        private var fired = false
        private val stopwatch = ElapsedTimer()

        private fun sendEvent() {
            fired = true
            // A logLimit of 0 means unlimited, and the counter is left untouched. Otherwise the
            // stored count is checked first. For example, with limit 3 and count 2, the event
            // sends and stores 3; on the next call the count is 3, so it returns early.
            val count = if (logLimit != 0L) {
                val count = getSendCounter(visibilityAction)
                if (count >= logLimit) {
                    return
                }
                count
            } else {
                -1
            }
            this@VisibilityEventTracker.sendEvent(eventName, VisibilityActionData(visibilityAction))
            if (logLimit != 0L) {
                setSendCounter(visibilityAction, count + 1)
            }
        }

        fun schedule() {
            if (scheduled) {
                return
            }
            scheduled = true
            // A zero duration sends at once. scheduled stays true, so further schedule calls do
            // nothing until cancel.
            if (visibilityDuration == 0L) {
                sendEvent()
            } else {
                stopwatch.restart()
                fired = false
                // Because the event is both callback and token, removeCallbacksAndMessages(this)
                // in cancel removes only this event's post.
                HandlerCompat.postDelayed(handler, this, this, visibilityDuration)
            }
        }

        fun cancel() {
            if (!scheduled) {
                return
            }
            scheduled = false
            if (visibilityDuration == 0L) {
                return
            }
            handler.removeCallbacksAndMessages(this)
            // An event that has not fired yet is still sent here if the value from
            // stopwatch.restart() exceeds visibilityDuration.
            if (!fired && stopwatch.restart() > visibilityDuration) {
                sendEvent()
            }
        }

        override fun run() {
            // Skips sending if cancel cleared scheduled before this post ran.
            if (scheduled) {
                sendEvent()
            }
        }
    }
}
