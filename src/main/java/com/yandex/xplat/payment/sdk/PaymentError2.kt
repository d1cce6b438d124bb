/*
 * Turns an internal YSError into the externally reported PaymentError2. Errors that know how to
 * convert themselves are converted that way, and everything else becomes a generic SDK error.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.YSError

open class PaymentError2(
        val kind: PaymentErrorKind,
        val trigger: ProcessingSystem,
        val code: Int?,
        val status: String?,
        val message: String
) {
    companion object Factory {
        /**
         * Returns the error's own conversion when it has one. Otherwise it keeps only the message,
         * with unknown kind, internal_sdk trigger and no code or status.
         */
        fun fromError(error: YSError): PaymentError2 {
            if (error is ExternalConvertibleError) {
                return error.toExternalError()
            }
            return PaymentError2(
                    kind = PaymentErrorKind.unknown,
                    trigger = ProcessingSystem.internal_sdk,
                    code = null,
                    status = null,
                    message = error.message
            )
        }
    }
}
