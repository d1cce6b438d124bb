/*
 * Pays with a supplied payment token by launching the SDK's payment screen for it. It keeps the
 * base success result, whose details are null.
 */
package app.payment2

import android.content.Intent
import com.zennolix.android.model.webapp.handler.payment.PaymentMethodData
import com.yandex.payment.sdk.PaymentKit
import com.yandex.payment.sdk.model.data.AdditionalSettings
import com.yandex.payment.sdk.model.data.Merchant
import com.yandex.payment.sdk.model.data.Payer
import com.yandex.payment.sdk.model.data.PaymentToken

internal class PaymentTokenRequest(
    payer: Payer,
    merchant: Merchant,
    debug: Boolean,
    settings: AdditionalSettings,
    methodData: PaymentMethodData,
    private val token: PaymentToken
) : PaymentKitRequest(payer, merchant, debug, settings, methodData) {

    override fun createIntent(paymentKit: PaymentKit): Intent = paymentKit.createPaymentIntent(token)
}
