/*
 * Each start creates a new subject and schedules a task that completes it. cancel pauses the timer
 * by saving the time left, resume reschedules that remainder, and the firing task clears the
 * state. scheduleTask is not synchronized and is called only from synchronized methods.
 */
package app.util

import androidx.annotation.AnyThread
import app.analytics.EpochClock
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.CompletableSubject
import java.util.concurrent.TimeUnit

/**
A timer that can be started, paused and resumed. Each start replaces the previous timer and returns
a Completable that completes when the timer fires. Public methods are synchronized on the instance.
 */
@AnyThread
class DelayedTrigger(private val clock: EpochClock, private val scheduler: Scheduler) {

    private var armed = false
    private var pendingTask: Runnable? = null
    private var currentSubject: CompletableSubject? = null
    private var timerDisposable: Disposable? = null
    private var deadlineMillis = 0L
    private var remainingMillis = 0L

    @Synchronized
    private fun reset() {
        armed = false
        pendingTask = null
        currentSubject = null
        timerDisposable = null
        deadlineMillis = 0
    }

    private fun completeAndReset(subject: CompletableSubject) {
        synchronized(this) {
            // A task from a replaced start finds a newer subject here and does nothing;
            // startDelayed has already completed its subject.
            if (currentSubject !== subject) return
            reset()
        }
        // Completed outside the lock, so subscriber callbacks run without holding this monitor.
        subject.onComplete()
    }

    private fun scheduleTask(
        runnable: Runnable,
        delayMillis: Long,
    ) {
        val actualDelay = delayMillis.coerceAtLeast(0)
        deadlineMillis = clock.currentEpochMillis() + actualDelay
        timerDisposable?.dispose()
        timerDisposable = scheduler.scheduleDirect(runnable, actualDelay, TimeUnit.MILLISECONDS)
    }

    @Synchronized
    fun cancel(): Boolean {
        if (!armed) return false
        // This can be negative if the deadline has passed. For example, a deadline of 1000 at time
        // 1200 gives -200, which scheduleTask clamps to 0, so resume fires at once.
        remainingMillis = deadlineMillis - clock.currentEpochMillis()
        timerDisposable?.dispose()
        timerDisposable = null
        armed = false
        return true
    }

    @Synchronized
    fun startDelayed(
        timeout: Long,
        timeUnit: TimeUnit,
    ): Completable {
        val subject = CompletableSubject.create()
        val task = Runnable { completeAndReset(subject) }
        armed = true
        pendingTask = task
        // Completes the replaced subject so its subscribers are released rather than left waiting.
        currentSubject?.onComplete()
        currentSubject = subject
        scheduleTask(task, timeUnit.toMillis(timeout))
        return subject
    }

    @Synchronized
    fun resume(): Boolean {
        // Yields a task only when paused with a task pending; while armed, task is null and the
        // next line returns false.
        val task = if (armed) null else pendingTask ?: return false
        if (task == null) return false
        armed = true
        scheduleTask(task, remainingMillis)
        return true
    }

    @Synchronized
    fun completionSignal(): Completable = currentSubject ?: Completable.complete()
}
