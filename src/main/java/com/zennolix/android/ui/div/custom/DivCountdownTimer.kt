/*
 * Drives a countdown text. start stores the end time, formats the text immediately, and then
 * subscribes to a shared CountdownTicker. Each tick reformats the text using the ticker's
 * lastTick. The listener hears only text that changed. Once no whole second remains, it gets
 * onTimeIsOver and the subscription is disposed. Subscribing needs a listener and no existing
 * disposable, so setListener and start may come in either order. CountdownTicker runs a single 500
 * ms main-thread task while at least one subscriber exists.
 */
package com.zennolix.android.ui.div.custom

import io.reactivex.subjects.PublishSubject
import androidx.annotation.MainThread
import com.zennolix.android.model.DateUtils2
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers

@MainThread
class DivCountdownTimer(
    private val time: DateUtils2,
    private val timeSource: CountdownTicker,
    private val timeFormat: TimeFormat
) {

    private var listener: CountdownListener? = null
    private var disposable: Disposable? = null

    /**
     * This value is compared with readings from time.nowMillis() and timeSource.lastTick.
     */
    private var endTimestamp: Long = 0L

    private var lastText: String? = null

    private fun updateText(timestamp: Long) {
        val text = timeFormat.formatRemainingTime(timestamp, endTimestamp)

        if (text != lastText) {
            lastText = text
            listener?.onUpdateRemainingTime(text)
        }

        if (!timeFormat.hasRemainingTime(timestamp, endTimestamp)) {
            listener?.onTimeIsOver()
            stop()
        }
    }

    private fun subscribeTicks() {
        if (listener != null && disposable == null) {
            disposable = timeSource.ticks.subscribe {
                // Ticks are ignored while disposable is null, for example one delivered before
                // subscribe has returned.
                disposable?.let {
                    updateText(timeSource.lastTick)
                }
            }
        }
    }

    fun setListener(listener: CountdownListener?) {
        // Clearing lastText makes the next update reach the new listener even when the text has
        // not changed.
        lastText = null
        this.listener = listener
        if (listener == null) {
            stop()
        } else {
            subscribeTicks()
        }
    }

    fun start(endTimestamp: Long) {
        this.endTimestamp = endTimestamp
        val now = time.nowMillis()
        updateText(now)
        // Ticks are subscribed only while time remains. For an end time already past, updateText
        // has already reported the end and stopped.
        if (timeFormat.hasRemainingTime(now, this.endTimestamp)) {
            subscribeTicks()
        }
    }

    fun stop() {
        disposable?.dispose()
        disposable = null
    }

    interface CountdownListener {
        fun onTimeIsOver()
        fun onUpdateRemainingTime(value: String)
    }

    enum class TimeFormat(val pattern: String) {
        HoursMinutesSeconds("hh:mm:ss"),
        HoursMinutes("hh:mm"),
        MinutesSeconds("mm:ss");

        fun hasRemainingTime(timestamp: Long, endTimestamp: Long): Boolean {
            // Integer division truncates, so less than a second left counts as none. For example,
            // 1500 ms gives 1 (true) and 900 ms gives 0 (false).
            return (endTimestamp - timestamp) / 1000 > 0
        }

        fun formatRemainingTime(timestamp: Long, endTimestamp: Long): String {
            // Negative differences clamp to 0, so an expired countdown shows zeros. For example,
            // 3725 s becomes 1 h, (3725-3600)/60 = 2 min and 5 s, giving 01:02:05. MinutesSeconds
            // shows the same value as 62:05.
            val diff = ((endTimestamp - timestamp) / 1000).coerceAtLeast(0L)

            return when (this) {
                HoursMinutesSeconds -> {
                    val hours = diff / 3600
                    val minutes = (diff - hours * 3600) / 60
                    val seconds = (diff - hours * 3600 - minutes * 60)
                    val result = "%02d:%02d:%02d".format(
                        hours,
                        minutes,
                        seconds
                    )
                    result
                }
                // Seconds are dropped here, so 3725 s shows 01:02.
                HoursMinutes -> {
                    val hours = diff / 3600
                    val minutes = (diff - hours * 3600) / 60
                    val result = "%02d:%02d".format(
                        hours,
                        minutes
                    )
                    result
                }
                MinutesSeconds -> {
                    val minutes = diff / 60
                    val seconds = (diff - minutes * 60)
                    val result = "%02d:%02d".format(
                        minutes,
                        seconds
                    )
                    result
                }
            }
        }
    }

    @MainThread
    class CountdownTicker(private val time: DateUtils2) {

        private val tickSubject: PublishSubject<kotlin.Unit> = PublishSubject.create()
        private var tickTask: Disposable? = null
        /**
         * Counts the live subscribers to ticks. The value 1 starts the periodic task and 0 stops
         * it.
         */
        private var refCount = 0
        var lastTick: Long = 0L
            private set

        val ticks = tickSubject
            .doOnSubscribe { incrementRefCount() }
            .doFinally { decrementRefCount() }

        private fun incrementRefCount() {
            refCount++
            if (refCount == 1) {
                // On first subscription, start the timer.
                tickTask = AndroidSchedulers.mainThread()
                    .schedulePeriodicallyDirect({
                        // lastTick is set before emitting, so subscribers that read it during
                        // onNext see this tick's time.
                        lastTick = time.nowMillis()
                        tickSubject.onNext(kotlin.Unit)
                    }, 0, 500, TimeUnit.MILLISECONDS)
            }
        }

        private fun decrementRefCount() {
            refCount--
            if (refCount == 0) {
                // On last unsubscription, stop the timer.
                tickTask?.dispose()
                tickTask = null
            }
        }
    }
}
