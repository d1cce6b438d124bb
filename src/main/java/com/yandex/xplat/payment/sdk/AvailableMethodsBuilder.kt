/*
 * Collects payment method options through chained setters and then produces an AvailableMethods
 * snapshot with build. Every flag starts false and the method list starts empty, so anything never
 * set is reported as unavailable.
 */
package com.yandex.xplat.payment.sdk

class AvailableMethodsBuilder {
    private var paymentMethods: List<PaymentMethod> = mutableListOf()
    private var applePayAvailable: Boolean = false
    private var googlePayAvailable: Boolean = false
    private var sbpAvailable: Boolean = false
    private var spasiboBonusesAvailable: Boolean = false
    private var cashAvailable: Boolean = false

    /**
     * Copies the stored list with toMutableList, so the result holds its own list and later
     * changes to the caller's list do not reach it. The sbpAvailable flag is passed on as
     * isSpbQrAvailable.
     */
    fun build(): AvailableMethods =
        AvailableMethods(
            paymentMethods = paymentMethods.toMutableList(),
            isApplePayAvailable = applePayAvailable,
            isGooglePayAvailable = googlePayAvailable,
            isSpbQrAvailable = sbpAvailable,
            isSpasiboAvailable = spasiboBonusesAvailable,
            isCashAvailable = cashAvailable
        )

    fun setIsCashAvailable(value: Boolean): AvailableMethodsBuilder {
        this.cashAvailable = value
        return this
    }

    fun withSpasiboBonusesAvailable(value: Boolean): AvailableMethodsBuilder {
        this.spasiboBonusesAvailable = value
        return this
    }

    fun withApplePayAvailable(value: Boolean): AvailableMethodsBuilder {
        this.applePayAvailable = value
        return this
    }

    fun withSbpAvailable(value: Boolean): AvailableMethodsBuilder {
        this.sbpAvailable = value
        return this
    }

    fun withGooglePayAvailable(value: Boolean): AvailableMethodsBuilder {
        this.googlePayAvailable = value
        return this
    }

    /**
     * Keeps the caller's list by reference until build, so edits made to that list before build
     * are included.
     */
    fun withPaymentMethods(value: List<PaymentMethod>): AvailableMethodsBuilder {
        this.paymentMethods = value
        return this
    }
}
