/*
 * Turns nine lambdas into a PaymentOptionVisitor, so callers can map each kind of payment option
 * to a result of type T without writing a subclass. Each visit method passes the option to the
 * lambda given for its kind and returns that lambda's result unchanged. The instance holds no
 * state beyond the lambdas, so one reporter can serve many visits.
 */
package com.yandex.xplat.payment.sdk

/**
 * Every lambda is required and none has a default, so a caller must supply a handler even for
 * kinds it never expects to see.
 */
class DiaryEventReporter<T> (
    private val newCardPaymentOptionVisitor: (NewCardPaymentOption) -> T,
    private val spasiboPaymentOptionVisitor: (SpasiboPaymentOption) -> T,
    private val storedCardPaymentOptionVisitor: (StoredCardPaymentOption) -> T,
    private val addedCardPaymentOptionVisitor: (AddedCardPaymentOption) -> T,
    private val googlePaymentOptionVisitor: (GooglePaymentOption) -> T,
    private val applePaymentOptionVisitor: (ApplePaymentOption) -> T,
    private val sbpPaymentOptionVisitor: (SbpPaymentOption) -> T,
    private val cashPaymentOptionVisitor: (CashPaymentOption) -> T,
    private val tinkoffCreditOptionsVisitor: (TinkoffCreditOption) -> T
): PaymentOptionVisitor<T>() {
    override fun visitNewCard(option: NewCardPaymentOption): T = newCardPaymentOptionVisitor(option)

    override fun visitSpasibo(option: SpasiboPaymentOption): T = spasiboPaymentOptionVisitor(option)

    override fun visitStoredCard(option: StoredCardPaymentOption): T = storedCardPaymentOptionVisitor(option)

    override fun visitAddedCard(option: AddedCardPaymentOption): T = addedCardPaymentOptionVisitor(option)

    override fun visitGooglePay(option: GooglePaymentOption): T = googlePaymentOptionVisitor(option)

    override fun visitApplePay(option: ApplePaymentOption): T = applePaymentOptionVisitor(option)

    override fun visitSbp(option: SbpPaymentOption): T = sbpPaymentOptionVisitor(option)

    override fun visitCash(option: CashPaymentOption): T = cashPaymentOptionVisitor(option)

    override fun visitTinkoffCredit(option: TinkoffCreditOption): T = tinkoffCreditOptionsVisitor(option)
}
