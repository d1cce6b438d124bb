/*
 * Wraps a MutableLiveData so SDK components can publish events to listeners. The companion holds
 * four shared channels: one for preselected options, one for requests to update preselect options,
 * one for option changes and one for the final payment result. Observers added through addObserver
 * stay attached regardless of lifecycle until removeObserver is called.
 */
package com.yandex.payment.sdk.model

import androidx.lifecycle.MutableLiveData
import com.yandex.payment.sdk.api.PaymentResult as Result
import com.yandex.payment.sdk.model.data.PaymentOption

internal class PaymentKitObservable<T> {
    companion object {
        val preselectPaymentOptionObserver = PaymentKitObservable<PaymentOption>()
        val preselectUpdateOptionsRequired = PaymentKitObservable<Unit>()
        val changePaymentOptionObserver = PaymentKitObservable<PaymentOption?>()
        val finishPaymentProcessObserver = PaymentKitObservable<Result<Unit>>()
    }

    private val data: MutableLiveData<T> = MutableLiveData()

    fun removeObserver(observer: PaymentKitObserver<T>) {
        data.removeObserver(observer)
        // Clears the held value so that the next observer is not handed the last event again.
        // postValue applies the null asynchronously on the main thread.
        data.postValue(null)
    }

    fun addObserver(observer: PaymentKitObserver<T>) {
        data.observeForever(observer)
    }

    internal fun hasObservers(): Boolean {
        return data.hasActiveObservers()
    }

    internal fun newValue(value: T) {
        // Setting value directly must happen on the main thread, unlike the postValue used when an
        // observer is removed.
        data.value = value
    }
}
