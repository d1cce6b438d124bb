package com.zennolix.android.model

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.subjects.Subject
import io.reactivex.subjects.PublishSubject
import android.util.Log
import app.scheduler.AndroidSchedulers
import app.util.CrashLogger
import app.util.TextFormatter
import app.util.describeThrowable
import com.zennolix.android.ui.common.base.BaseScreenView
import io.reactivex.disposables.Disposable
import java.io.IOException
import java.util.concurrent.TimeoutException

/**
 * Runs loadData whenever currentQuery differs from resultQuery, one query at a time. Emits on
 * queryObservable when getState() changes.
 */
abstract class AsyncQueryPresenter<T> constructor(
    initialQuery: T,
    protected val scheduler: Scheduler
) {
    private val querySubject: Subject<Unit> = PublishSubject.create<Unit>().toSerialized()
    private var state: Any? = null

    val queryObservable: Observable<Unit> = querySubject
    var currentQuery: T = initialQuery
        private set

    var resultQuery: T = initialQuery
        private set

    @Volatile
    var loadStatus = QueryStatus.NONE
        protected set

    @Volatile
    private var attached = false
    protected val isAttached get() = attached

    var isUpdating = false
        private set

    private var doingQuery = false

    protected open val isDoingQuery: Boolean
        get() = doingQuery

    @Synchronized protected fun setQuery(value: T) {
        currentQuery = value
        sync()
    }

    /**
     * Unlike setQuery, a detached presenter only records the query; the next attach() runs it.
     */
    @Synchronized protected fun updateQuery(newQuery: T) {
        currentQuery = newQuery
        if (attached) {
            sync()
        }
    }

    open fun onCleared() {}

    @Synchronized open fun attach(view: BaseScreenView) {
        attached = true
        sync()
    }

    @Synchronized open fun detach(view: BaseScreenView) {
        attached = false
    }

    @Synchronized protected fun sync() {
        if (!isDoingQuery && currentQuery != resultQuery) {
            // Captured so that resultQuery records the query that actually ran, even if
            // currentQuery changes meanwhile.
            val query = currentQuery
            Single.fromCallable { loadData(query) }
                .traceSingle(javaClass.simpleName + ".loadData")
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(::onQueryStarted)
                .doFinally { onQueryFinished(query) }
                .subscribe(::onResultIgnored, ::logSyncError)
        }
        isUpdating = isDoingQuery
        val newState = getState()
        val logger = CrashLogger
        if (logger.isLoggingEnabled()) {
            val msg = "${javaClass.simpleName} sync currentQuery=$currentQuery state=$state newState=$newState"
            Log.d("Lessy", "${logger.extractClassTag(Throwable())} ${Thread.currentThread().name} $msg")
        }
        // Compared with equals, so an overriding getState() must return a value whose equality
        // changes exactly when the view should update.
        if (state != newState) {
            state = newState
            notifyChanged()
        }
    }

    protected open fun getState(): Any {
        return isUpdating to loadStatus
    }

    @Throws(IOException::class, InterruptedException::class, TimeoutException::class)
    protected abstract fun loadData(query: T)

    private fun onQueryStarted(disposable: Disposable) {
        doingQuery = true
    }

    /**
     * If currentQuery moved on during the query, it still differs from resultQuery, so this sync
     * starts the next query.
     */
    @Synchronized private fun onQueryFinished(query: T) {
        doingQuery = false
        resultQuery = query
        sync()
    }

    private fun onResultIgnored(unit: Unit) {
        // do nothing
    }

    private fun logSyncError(e: Throwable) {
        val logger = CrashLogger
        if (logger.isReportingEnabled()) {
            val msg = "sync error ${e.describeThrowable()}"
            Log.e("Lessy", "${logger.extractClassTag(Throwable())} ${Thread.currentThread().name} $msg")
        }
    }

    protected fun notifyChanged() {
        querySubject.onNext(Unit)
    }

    override fun toString(): String {
        return TextFormatter.describeObject(
            this,
            "error" to loadStatus,
            "state" to state,
            "isDoingQuery" to doingQuery,
            "isUpdating" to isUpdating,
            "currentQuery" to currentQuery,
            "resultQuery" to resultQuery
        )
    }

    enum class QueryStatus {
        NONE, OFFLINE, INTERNET
    }
}
