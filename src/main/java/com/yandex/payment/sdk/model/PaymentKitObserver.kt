/*
 * Wraps a lambda as a LiveData Observer that ignores null values.
 */
package com.yandex.payment.sdk.model

import androidx.lifecycle.Observer

internal class PaymentKitObserver<T> constructor(
    val callback: (data: T) -> Unit
) : Observer<T> {
    override fun onChanged(data: T) {
        data?.let(callback)
    }
}
