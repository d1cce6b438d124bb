package com.yandex.xplat.payment.sdk

/**
 * Visitor over the nine payment option kinds, with one abstract visit method for each. The type
 * parameter T lets a single visitor compute any kind of result, such as a label or a status, for
 * whatever option it is given.
 */
abstract class PaymentOptionVisitor<T> {

    abstract fun visitStoredCard(option: StoredCardPaymentOption): T

    abstract fun visitNewCard(option: NewCardPaymentOption): T

    abstract fun visitAddedCard(option: AddedCardPaymentOption): T

    abstract fun visitSbp(option: SbpPaymentOption): T

    abstract fun visitCash(option: CashPaymentOption): T

    abstract fun visitSpasibo(option: SpasiboPaymentOption): T

    abstract fun visitApplePay(option: ApplePaymentOption): T

    abstract fun visitGooglePay(option: GooglePaymentOption): T

    abstract fun visitTinkoffCredit(option: TinkoffCreditOption): T
}
