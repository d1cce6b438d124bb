package app.recycler

import ak.t_2

import java.util.concurrent.ScheduledExecutorService

interface PresenterExecutors {

    companion object {

        /**
         * Resolved again on every access. Nothing is cached here.
         */
        val mainThreadScheduler: t_2
            get() = sk.e_2.c
    }

    val presenterScheduler: t_2
    val backgroundScheduler: t_2
    val backgroundConcurrency: Int
    val backgroundExecutor: ScheduledExecutorService
}
