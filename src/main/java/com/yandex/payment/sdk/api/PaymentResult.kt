/*
 * Represents an outcome as either a Success value or a PaymentKitError, which a sealed when can
 * match exhaustively.
 */
package com.yandex.payment.sdk.api

import com.yandex.payment.sdk.model.data.PaymentKitError

sealed class PaymentResult<out T> {
    class Success<out T>(val value: T) : PaymentResult<T>()
    class Error<out T>(val error: PaymentKitError) : PaymentResult<T>()
}
