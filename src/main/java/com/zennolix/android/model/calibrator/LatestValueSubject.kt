/*
 * A Single that can be completed more than once. Each onSuccess or onError first swaps in a fresh
 * SingleSubject if the current one has already finished. New subscribers therefore see only the
 * latest outcome, and subscribers that arrive before any outcome wait for the next one.
 */
package com.zennolix.android.model.calibrator

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.subjects.SingleSubject

class LatestValueSubject<T : Any> : Single<T>() {

    @Volatile
    private var subject = SingleSubject.create<T>()

    @Synchronized
    fun onError(e: Throwable) {
        val current = subject
        if (current.hasValue() || current.hasThrowable()) {
            subject = SingleSubject.create()
        }
        subject.onError(e)
    }

    @Synchronized
    fun onSuccess(value: T) {
        val current = subject
        if (current.hasValue() || current.hasThrowable()) {
            subject = SingleSubject.create()
        }
        subject.onSuccess(value)
    }

    override fun subscribeActual(observer: SingleObserver<in T>) {
        subject.subscribe(observer)
    }

    /**
     * Null both before the first value and after an error.
     */
    val value: T? get() = subject.getValue()
}
