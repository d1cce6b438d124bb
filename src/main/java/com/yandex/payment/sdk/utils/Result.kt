/*
 * Callback pair receiving either a success value or an error.
 */
package com.yandex.payment.sdk.utils

interface Result<T, E> {
    fun onSuccess(value: T)

    fun onFailure(error: E)
}
