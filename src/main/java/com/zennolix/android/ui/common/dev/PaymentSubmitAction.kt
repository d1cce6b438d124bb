/*
 * Reads payment fields from five text inputs and builds a payment method request from them. It
 * then clears the view's stack and starts the request through the dev menu's runAsync, with
 * PaymentErrorHandler reporting any failures as a toast.
 */
package com.zennolix.android.ui.common.dev

import android.widget.EditText
import com.zennolix.android.model.webapp.handler.payment.PaymentMethodData

class PaymentSubmitAction(
    private val paymentTokenInput: EditText,
    private val serviceTokenInput: EditText,
    private val uidInput: EditText,
    private val userEmailInput: EditText,
    private val oauthTokenInput: EditText,
    private val devMenu: DevMenu
) : () -> Unit {
    override fun invoke() {
        val paymentToken = paymentTokenInput.text.toString()
        val serviceToken = serviceTokenInput.text.toString()
        // A blank uid, email or OAuth token becomes null, but the payment and service tokens are
        // passed on even when they are empty.
        val uid = uidInput.text.toString().takeIf { it.isNotEmpty() }
        val userEmail = userEmailInput.text.toString().takeIf { it.isNotEmpty() }
        val oauthToken = oauthTokenInput.text.toString().takeIf { it.isNotEmpty() }
        val data = PaymentMethodData(
            "yandex", PaymentMethodData.Data(
                uid, userEmail = userEmail, oauthToken = oauthToken, serviceToken = serviceToken, paymentToken = paymentToken
            )
        )
        // clearStack is called only when a view is attached, but the payment request is started
        // either way.
        devMenu.view?.clearStack()
        devMenu.runAsync(
            PaymentGetter(devMenu, data), errorHandler = PaymentErrorHandler(devMenu)
        )
    }
}
