package app.recycler

import io.reactivex.Scheduler

import java.util.concurrent.ScheduledExecutorService
import io.reactivex.android.schedulers.AndroidSchedulers

interface PresenterExecutors {

    companion object {

        /**
         * Resolved again on every access. Nothing is cached here.
         */
        val mainThreadScheduler: Scheduler
            get() = AndroidSchedulers.mainThread()

        /**
         * For presenters built outside the graph, which hands no PresenterExecutors to them: the io
         * scheduler, as ErrorViewFactory's presenter uses.
         */
        val backgroundScheduler: Scheduler
            get() = io.reactivex.schedulers.Schedulers.io()
    }

    val presenterScheduler: Scheduler
    val backgroundScheduler: Scheduler
    val backgroundConcurrency: Int
    val backgroundExecutor: ScheduledExecutorService
}
