/*
 * Builds the errors raised during payment processing. Each factory fixes an error kind, a
 * processing system, an optional backend status and a message. Failures detected by the SDK itself
 * use internal_sdk, while failures caused by a backend response use diehard and carry that
 * response's status. describeDiehardResponse turns a response into a one-line summary that is
 * embedded in the messages.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.YSError

open class BillingServiceError(kind: PaymentErrorKind, trigger: ProcessingSystem, status: String?, message: String) : ExternalConvertibleError(kind, trigger, null, status, message) {
    companion object {
        /**
         * Takes the text of a YSError from its message and of any other error object from
         * toString. The redirect result's status is kept on the error alongside that text.
         */
        fun fromThreeDsFailure(response: RedirectResult, error: Any): BillingServiceError {
            val errorMessage: String
            if (error is YSError) {
                errorMessage = error.message
            } else {
                errorMessage = error.toString()
            }
            return BillingServiceError(PaymentErrorKind.fail_3ds, ProcessingSystem.internal_sdk,
                    response.status,
                    "Failed to handle 3ds challenge for response: " + describeDiehardResponse(response) + ", error: \"" + errorMessage
            )
        }

        fun invalidUrlError(value: String, property: String, response: RedirectResult): BillingServiceError {
            return BillingServiceError(PaymentErrorKind.fail_3ds, ProcessingSystem.diehard,
                    response.status,
                    "Invalid url \"" + value + "\" for property \"" + property + "\" in response: " + describeDiehardResponse(response)
            )
        }

        fun missingEmailError(): BillingServiceError {
            return BillingServiceError(PaymentErrorKind.no_email, ProcessingSystem.internal_sdk,
                    null,
                    "Unable to perform payment: email was not provided."
            )
        }

        fun notInitializedError(): BillingServiceError {
            return BillingServiceError(PaymentErrorKind.internal_error, ProcessingSystem.internal_sdk,
                    null,
                    "Unable to perform payment: payment is not initialized."
            )
        }

        /**
         * The kind is not fixed here but derived from the response by ErrorKindMapper, so this one
         * factory can report different kinds.
         */
        fun undefinedPaymentStatusError(response: RedirectResult): BillingServiceError {
            return BillingServiceError(ErrorKindMapper.errorKindFor(response), ProcessingSystem.diehard,
                    response.status,
                    "Undefined check payment status: " + describeDiehardResponse(response)
            )
        }

        /**
         * Used when a status string cannot be converted to a polling result. The offending status
         * is kept both as the error's status and in the message.
         */
        fun invalidStatusError(status: String): BillingServiceError {
            return BillingServiceError(PaymentErrorKind.internal_error, ProcessingSystem.internal_sdk,
                    status,
                    "Unable to convert status " + status + " to PollingResult")
        }

        /**
         * Example: status "failed", a null code and the description "timeout" give
         * "<DiehardResponse: status - failed, code - null, desc - timeout>". It accepts any
         * TransactionStatus, and the RedirectResult values passed by the factories are used
         * through that type.
         */
        private fun describeDiehardResponse(response: TransactionStatus): String {
            val builder = StringBuilder()
            builder.append("<DiehardResponse: status - ").append(response.status)
            builder.append(", code - ").append(if (response.statusCode != null) response.statusCode else "null")
            builder.append(", desc - ").append(if (response.statusDescription != null) response.statusDescription else "null")
            builder.append('>')
            return builder.toString()
        }
    }
}
