/*
 * A single asynchronous pay call that takes an optional total and a currency.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.Promise

interface PaymentGateway {
    fun pay(total: String?, currency: String) : Promise<String>
}
