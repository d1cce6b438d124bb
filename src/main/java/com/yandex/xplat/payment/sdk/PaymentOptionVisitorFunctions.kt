package com.yandex.xplat.payment.sdk

/**
 * A visitor made of one function per option kind.
 */
class PaymentOptionVisitorFunctions<T>(
    private val newCard: (NewCardPaymentOption) -> T,
    private val spasibo: (SpasiboPaymentOption) -> T,
    private val storedCard: (StoredCardPaymentOption) -> T,
    private val addedCard: (AddedCardPaymentOption) -> T,
    private val googlePay: (GooglePaymentOption) -> T,
    private val applePay: (ApplePaymentOption) -> T,
    private val sbp: (SbpPaymentOption) -> T,
    private val cash: (CashPaymentOption) -> T,
    private val tinkoffCredit: (TinkoffCreditOption) -> T,
) : PaymentOptionVisitor<T>() {
    override fun visitStoredCard(option: StoredCardPaymentOption): T = storedCard(option)

    override fun visitNewCard(option: NewCardPaymentOption): T = newCard(option)

    override fun visitAddedCard(option: AddedCardPaymentOption): T = addedCard(option)

    override fun visitSbp(option: SbpPaymentOption): T = sbp(option)

    override fun visitCash(option: CashPaymentOption): T = cash(option)

    override fun visitSpasibo(option: SpasiboPaymentOption): T = spasibo(option)

    override fun visitApplePay(option: ApplePaymentOption): T = applePay(option)

    override fun visitGooglePay(option: GooglePaymentOption): T = googlePay(option)

    override fun visitTinkoffCredit(option: TinkoffCreditOption): T = tinkoffCredit(option)
}
