/*
 * Serves as the common supertype that Validator requires, and its companion factory methods only
 * call each field type's constructor with the given strings.
 */
package com.yandex.xplat.payment.sdk

abstract class PaymentBase {
    companion object {
        fun statusMessage(value: String): StatusMessage {
            return StatusMessage(value)
        }

        fun email(value: String): EmailValidator {
            return EmailValidator(value)
        }

        /**
         * Month comes before year here, the same order as the ViewPool constructor.
         */
        fun cardExpiry(month: String, year: String): ViewPool {
            return ViewPool(month, year)
        }

        fun cvv(value: String): CvvField {
            return CvvField(value)
        }

        fun stringPaymentOption(value: String): StringPaymentOption {
            return StringPaymentOption(value)
        }
    }
}
