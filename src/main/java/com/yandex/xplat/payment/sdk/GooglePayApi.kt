/*
 * Turns a Google Pay token and order tag into an asynchronous TrustPayment.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.Promise

internal interface GooglePayApi {
    fun createPayment(googlePayToken: String, orderTag: String): Promise<TrustPayment>
}
