/*
 * Builds the errors raised while binding a new card, pairing each failure with an error kind, a
 * processing system and, when a backend response is involved, its status. 3DS and redirect
 * problems use fail_3ds, and a missing token is reported as an authorization failure. An unknown
 * binding status takes its kind from ErrorKindMapper.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.YSError

open class CardBindingServiceError(kind: PaymentErrorKind, trigger: ProcessingSystem, status: String?, message: String) : ExternalConvertibleError(kind, trigger, null, status, message) {

    companion object {
        /**
         * The error text comes from YSError.message when available and from toString otherwise. It
         * is quoted at the end of the message.
         */
        fun fromThreeDsFailure(response: PaymentStatusDetails, error: Any): CardBindingServiceError {
            var errorMessage: String
            if (error is YSError) {
                errorMessage = error.message
            } else {
                errorMessage = error.toString()
            }
            return CardBindingServiceError(PaymentErrorKind.fail_3ds, ProcessingSystem.internal_sdk,
                    response.status,
                    "Failed to handle 3ds challenge for response: " + describeDiehardResponse(response) + ", error: \"" + errorMessage + "\""
            )
        }

        /**
         * Quotes the response's own redirectUrl in the message, so the rejected value can be seen.
         */
        fun invalidRedirectUrlError(response: PaymentStatusDetails): CardBindingServiceError {
            return CardBindingServiceError(PaymentErrorKind.fail_3ds, ProcessingSystem.diehard,
                    response.status,
                    "Invalid redirectUrl \"" + response.redirectUrl + "\" in response: " + describeDiehardResponse(response)
            )
        }

        fun missingOAuthTokenError(): CardBindingServiceError {
            return CardBindingServiceError(PaymentErrorKind.authorization, ProcessingSystem.internal_sdk,
                    null,
                    "Unable to bind a new card: OAuth token is empty."
            )
        }

        fun undefinedBindingStatusError(response: PaymentStatusDetails): CardBindingServiceError {
            return CardBindingServiceError(ErrorKindMapper.errorKindFor(response), ProcessingSystem.diehard,
                    response.status,
                    "Undefined binding payment status: " + describeDiehardResponse(response)
            )
        }

        /**
         * Unlike the billing variant, this summary has no status code. For example, a missing
         * description gives "<DiehardResponse: status - failed, desc - null>".
         */
        private fun describeDiehardResponse(response: TransactionStatus): String {
            val builder = StringBuilder()
            builder.append("<DiehardResponse: status - ").append(response.status)
            builder.append(", desc - ").append(if (response.statusDescription != null) response.statusDescription else "null")
            builder.append('>')
            return builder.toString()
        }
    }

}
