package com.zennolix.android.model.calibrator

import ak.u_2
import ak.w_2
import al.f_2

/**
 * value returns the inner subject's latest value, or null when there is none.
 */
class LatestValueSubject<T : Any> : u_2<T>() {

    private var subject = f_2.d0<T>()

    @Synchronized
    fun onError(e: Throwable) {
        val v = subject
        // A subject reporting h0 or g0 is replaced before the new value or error is emitted.
        if (v.h0() || v.g0()) {
            subject = f_2.d0()
        }
        subject.onError(e)
    }

    @Synchronized
    fun onSuccess(value: T) {
        val v = subject
        if (v.h0() || v.g0()) {
            subject = f_2.d0()
        }
        subject.onSuccess(value)
    }

    /**
     * Observers attach to the subject current at subscription. A later replacement does not reach
     * them.
     */
    override fun N(observer: w_2<in T>) {
        subject.a(observer)
    }

    val value: T? get() = subject.e0()
}
