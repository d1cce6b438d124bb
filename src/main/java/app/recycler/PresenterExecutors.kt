package app.recycler

import io.reactivex.Scheduler

import java.util.concurrent.ScheduledExecutorService

interface PresenterExecutors {

    companion object {

        /**
         * Resolved again on every access. Nothing is cached here.
         */
        val mainThreadScheduler: Scheduler
            get() = sk.e_2.c
    }

    val presenterScheduler: Scheduler
    val backgroundScheduler: Scheduler
    val backgroundConcurrency: Int
    val backgroundExecutor: ScheduledExecutorService
}
