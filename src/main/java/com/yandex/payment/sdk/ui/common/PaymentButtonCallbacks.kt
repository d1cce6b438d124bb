/*
 * Lets screens control a shared payment button's action, text, state and visibility; price and tag
 * text default to null.
 */
package com.yandex.payment.sdk.ui.common

import com.yandex.payment.sdk.ui.view.PaymentButtonView

interface PaymentButtonCallbacks {

    fun setPaymentButtonAction(callback: () -> Unit)

    fun setPaymentButtonText(buttonText: String, priceText: String? = null, tagText: String? = null)

    fun setPaymentButtonState(state: PaymentButtonView.State)

    fun setPaymentButtonVisibility(visible: Boolean)
}
