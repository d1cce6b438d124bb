/*
 * Gathers available methods, added cards and a new-card flag through chainable setters, then turns
 * them into an ordered list of payment options. Lookup by id rebuilds that list on every call.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.undefinedToNull

internal class PaymentOptionsBuilder {

    private var availableMethods: AvailableMethods = AvailableMethodsBuilder().build()
    private var addedCards: List<NewCard> = ArrayList()
    private var newCardEnabled: Boolean = false

    fun setNewCardEnabled(value: Boolean): PaymentOptionsBuilder {
        this.newCardEnabled = value
        return this
    }

    fun setAvailableMethods(value: AvailableMethods): PaymentOptionsBuilder {
        this.availableMethods = value
        return this
    }

    fun setAddedCards(value: List<NewCard>): PaymentOptionsBuilder {
        this.addedCards = value
        return this
    }

    /**
     * The order is fixed: stored cards, then added cards, then Apple Pay, Google Pay, cash, SBP
     * and Spasibo, with the new-card entry last. For example, two stored cards with only cash
     * enabled give [stored, stored, cash].
     */
    fun buildPaymentOptions(): List<PaymentOption> {
        val result = ArrayList<PaymentOption>()

        for (storedCard in availableMethods.paymentMethods) {
            val option = StoredCardPaymentOption(method = storedCard)
            result.add(option)
        }

        for (addedCard in addedCards) {
            val option = AddedCardPaymentOption(card = addedCard)
            result.add(option)
        }

        if (availableMethods.isApplePayAvailable) {
            result.add(ApplePaymentOption())
        }

        if (availableMethods.isGooglePayAvailable) {
            result.add(GooglePaymentOption())
        }

        if (availableMethods.isCashAvailable) {
            result.add(CashPaymentOption())
        }

        if (availableMethods.isSpbQrAvailable) {
            result.add(SbpPaymentOption())
        }

        if (availableMethods.isSpasiboAvailable) {
            result.add(SpasiboPaymentOption())
        }

        if (newCardEnabled) {
            result.add(NewCardPaymentOption())
        }

        return result
    }

    /**
     * Builds a fresh list on each call and returns the first option whose id equals preferredId,
     * or null when none match.
     */
    fun findPaymentOption(preferredId: String): PaymentOption? {
        val options = buildPaymentOptions()
        return undefinedToNull(options.find { it.id == preferredId })
    }
}
