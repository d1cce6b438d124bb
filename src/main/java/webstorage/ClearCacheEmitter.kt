/*
 * Turns each authorization change into a clear-cache event, whether its Boolean is true or false.
 * The event is emitted from the presenter's background executor, so subscribers receive it off the
 * thread that reported the change.
 */
package webstorage

import app.recycler.PresenterExecutors
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ClearCacheEmitter(
    authorizationChanges: Observable<Boolean>,
    private val schedulerProvider: PresenterExecutors
) {

    /**
     * Serialization keeps onNext calls from overlapping if executor tasks run concurrently.
     */
    private val clearCacheSubject = PublishSubject.create<Unit>().toSerialized()

    val clearCacheEvents = clearCacheSubject.hide()

    private val subscription =
        authorizationChanges.subscribe {
            schedulerProvider
                .backgroundExecutor
                .execute {
                    clearCacheSubject.onNext(Unit)
                }
        }
}
