/*
 * Runs a one-shot countdown on the Android main thread and emits Unit through a BehaviorSubject
 * when it ends, clearing its own state first. start always resets, so it replaces any pending
 * countdown. pause and resume keep only the running time counted.
 */
package app.events

import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers

class QuickFeedbackTimer {
    private var delaySeconds: Int = -1
    private var timerTask: io.reactivex.disposables.Disposable? = null
    private var startedAt: Long = -1
    private var stoppedAt: Long = -1
    private val subject: io.reactivex.subjects.BehaviorSubject<Unit> = io.reactivex.subjects.BehaviorSubject.create()

    fun events(): io.reactivex.Observable<Unit> = subject.hide()

    private fun scheduleTick(seconds: Int) {
        timerTask = AndroidSchedulers.mainThread().scheduleDirect({
            reset()
            subject.onNext(Unit)
        }, seconds.toLong(), TimeUnit.SECONDS)
    }

    private fun cancelTask() {
        timerTask?.let {
            it.dispose()
            timerTask = null
        }
    }

    @Synchronized
    fun pause() {
        if (!isScheduled()) return
        stoppedAt = System.currentTimeMillis()
        cancelTask()
    }

    @Synchronized
    fun resume() {
        if (!isPaused()) return
        // Example: with a 10 s delay paused 4.9 s after start, toSeconds truncates to 4, so 6 s
        // are scheduled. startedAt then moves forward by the paused time, so a later pause again
        // measures only running time.
        val passedSeconds = TimeUnit.MILLISECONDS.toSeconds(stoppedAt - startedAt)
        val remainingSeconds = delaySeconds - passedSeconds
        // If no time is left, the timer emits at once instead of scheduling.
        if (remainingSeconds > 0) {
            startedAt += System.currentTimeMillis() - stoppedAt
            stoppedAt = -1
            scheduleTick(remainingSeconds.toInt())
        } else {
            reset()
            subject.onNext(Unit)
        }
    }

    @Synchronized
    fun start(delaySeconds: Int) {
        reset()
        this.delaySeconds = delaySeconds
        startedAt = System.currentTimeMillis()
        scheduleTick(delaySeconds)
    }

    @Synchronized
    fun reset() {
        cancelTask()
        delaySeconds = -1
        startedAt = -1
        stoppedAt = -1
    }

    private fun isScheduled(): Boolean {
        return timerTask?.isDisposed == false
    }

    private fun isPaused(): Boolean {
        // Both values are set only between a pause and the next resume or reset.
        val started = stoppedAt > 0 && startedAt > 0
        return started
    }
}
