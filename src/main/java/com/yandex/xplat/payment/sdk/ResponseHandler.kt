/*
 * Turns a PaymentStatusDetails response into a Result3 of BindingStatus.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.BindingStatus
import com.yandex.xplat.common.Result3

interface ResponseHandler {
    fun handle(response: PaymentStatusDetails): Result3<BindingStatus>
}
