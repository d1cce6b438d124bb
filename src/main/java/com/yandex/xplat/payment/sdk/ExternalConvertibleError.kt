/*
 * A YSError carrying a payment error kind, the processing system that triggered it, an optional
 * numeric code and an optional status. toExternalError packs these with the message into a
 * PaymentError2.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.YSError

open class ExternalConvertibleError : YSError {

    val kind: PaymentErrorKind
    val trigger: ProcessingSystem
    /**
     * BillingServiceError, CardBindingServiceError and InvalidArgumentError all pass null here.
     */
    val code: Int?
    private val status: String?

    constructor(kind: PaymentErrorKind, trigger: ProcessingSystem, code: Int?, status: String?, message: String) : super(message) {
        this.kind = kind
        this.trigger = trigger
        this.code = code
        this.status = status
    }

    open fun toExternalError(): PaymentError2 {
        return PaymentError2(this.kind, this.trigger, this.code, this.status, this.message)
    }
}
