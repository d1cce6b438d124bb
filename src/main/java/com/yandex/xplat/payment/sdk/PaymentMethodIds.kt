/*
 * Keeps the fixed method ID strings returned by FACTORY's getters, one per payment option kind.
 * The constants are private and the companion is internal, so the getters are the only way in and
 * only code in this module can call them.
 */
package com.yandex.xplat.payment.sdk

class PaymentMethodIds {

        internal companion object FACTORY {
            private val APPLE_PAY_METHOD_ID = "APPLE_PAY"
            private val GOOGLE_PAY_METHOD_ID = "GOOGLE_PAY"
            private val SBP_METHOD_ID = "SBP_ID"
            private val NEW_CARD_METHOD_ID = "NEW_CARD"
            private val SPASIBO_METHOD_ID = "SPASIBO"
            private val CASH_METHOD_ID = "CASH"
            private val TINKOFF_CREDIT_METHOD_ID = "TINKOFF_CREDIT_ID"

            fun getApplePayMethodId() = APPLE_PAY_METHOD_ID

            fun getGooglePayMethodId() = GOOGLE_PAY_METHOD_ID

            fun getSbpMethodId() = SBP_METHOD_ID

            fun getNewCardMethodId() = NEW_CARD_METHOD_ID

            fun getSpasiboMethodId() = SPASIBO_METHOD_ID

            fun getCashMethodId() = CASH_METHOD_ID

            fun getTinkoffCreditMethodId() = TINKOFF_CREDIT_METHOD_ID
        }


}
