package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.Promise

/**
 * Contract for running a payment. There are variants for a saved card with its CVN, a new card, a
 * token and the default method; each returns a promise of ProcessingStatus. Callbacks are passed
 * in to handle 3-D Secure or challenge steps.
 */
internal interface PaymentProcessor {

    fun payWithSavedCard(
        methodId: String, cvn: String, email: String?, callback: ThreeDsCallback
    ): Promise<ProcessingStatus>

    /**
     * Same as payWithSavedCard, but it also takes an explicit amount as a Double.
     */
    fun payWithAmountAndSavedCard(
        amount: Double, methodId: String, cvn: String, email: String?, callback: ThreeDsCallback
    ): Promise<ProcessingStatus>

    fun payWithNewCard(amount: Double, card: NewCard, email: String?, callback: ThreeDsCallback): Promise<ProcessingStatus>

    fun payWithCard(card: NewCard, email: String?, callback: ThreeDsCallback): Promise<ProcessingStatus>

    fun payWithToken(token: String, email: String?, callback: ThreeDsCallback): Promise<ProcessingStatus>

    fun payWithDefaultMethod(callback: ThreeDsCallback): Promise<ProcessingStatus>

    /**
     * Unlike the pay methods, this returns the payment's PaymentResponse rather than a processing
     * status. The credit flag is passed through to it.
     */
    fun fetchPaymentInfo(params: PaymentParams, credit: Boolean): Promise<PaymentResponse>

    /**
     * This is the only method that takes a ChallengeCallback rather than a ThreeDsCallback.
     */
    fun payWithStrategy(strategy: PaymentStrategy, email: String?, callback: ChallengeCallback): Promise<ProcessingStatus>

    fun reset()
}
