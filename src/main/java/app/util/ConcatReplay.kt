/*
 * Runs chained Completables one at a time in the order they are subscribed, not the order chain is
 * called. Each subscription waits for every earlier one to finish before its source starts.
 */
package app.util

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.functions.Action
import io.reactivex.subjects.CompletableSubject

class ConcatReplay {

    private var tail: Completable = Completable.complete()

    private fun ConcatReplay.nextSegment() = synchronized(this) {
        CompletableSubject.create().let { subject ->
            Pair(
                tail,
                Action { subject.onComplete() }
            ).also {
                tail = Completable.concatArray(tail, subject)
            }
        }
    }

    fun chain(source: Completable): Completable =
        object : Completable() {
            override fun subscribeActual(observer: CompletableObserver) {
                with(nextSegment()) {
                    // doFinally releases the next segment on completion, error or disposal.
                    first.andThen(source).doFinally(second).subscribe(observer)
                }
            }
        }
}
