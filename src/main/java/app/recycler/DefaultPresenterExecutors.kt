/*
 * Builds two scheduled thread pools sized from the CPU count and exposes them as Rx schedulers.
 * The presenter pool has 2 to 4 threads at normal priority, and the background pool has 2 to 6
 * threads one step below normal.
 */
package app.recycler

import io.reactivex.Scheduler

import app.build.AppEnvironment
import app.util.createThreadFactory

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

class DefaultPresenterExecutors : PresenterExecutors {

    val presenterConcurrency: Int
    override val presenterScheduler: Scheduler
    override val backgroundScheduler: Scheduler
    override val backgroundConcurrency: Int
    override val backgroundExecutor: ScheduledExecutorService

    init {
        val cpus = AppEnvironment.checks.cpuCount()
        // For example, 1 CPU gives 2 presenter and 2 background threads, and 8 CPUs give 4 and 6.
        presenterConcurrency = cpus.coerceIn(2, 4)
        presenterScheduler = io.reactivex.schedulers.Schedulers.from(newPool("pool-BasePresenter", presenterConcurrency, Thread.NORM_PRIORITY))

        backgroundConcurrency = cpus.coerceIn(2, 6)
        backgroundExecutor = newPool("pool-background", backgroundConcurrency, Thread.NORM_PRIORITY - 1)
        backgroundScheduler = io.reactivex.schedulers.Schedulers.from(backgroundExecutor)
    }

    private fun newPool(namePrefix: String, maxConcurrency: Int, priority: Int): ScheduledExecutorService {
        return Executors.newScheduledThreadPool(maxConcurrency, createThreadFactory(namePrefix, priority))
    }
}
