/*
 * Card-binding variant of PaymentKitRequest. It launches the SDK's bind-card screen and, on a
 * successful return, turns the bound card in the result intent into a CardBinding result.
 */
package app.payment2

import android.content.Intent
import com.zennolix.android.model.webapp.handler.payment.PaymentError
import com.zennolix.android.model.webapp.handler.payment.PaymentMethodData
import com.zennolix.android.model.webapp.handler.payment.PaymentResult
import com.yandex.payment.sdk.PaymentKit
import com.yandex.payment.sdk.model.data.AdditionalSettings
import com.yandex.payment.sdk.model.data.BoundCard
import com.yandex.payment.sdk.model.data.Merchant
import com.yandex.payment.sdk.model.data.Payer

internal class BindCardRequest(
    payer: Payer,
    merchant: Merchant,
    debug: Boolean,
    settings: AdditionalSettings,
    methodData: PaymentMethodData
) : PaymentKitRequest(payer, merchant, debug, settings, methodData) {

    override fun createIntent(paymentKit: PaymentKit) = paymentKit.createBindCardIntent()

    /**
     * Only reached on the success path of PaymentKitRequest.handleResult. A missing intent,
     * missing extras or no BoundCard under "DATA" makes an otherwise successful return fail as
     * UnknownError.
     */
    override fun transformResult(result: PaymentResult, data: Intent?): PaymentResult {
        data?.extras?.also { box ->
            val boundCard = box.getParcelable<BoundCard>("DATA")
            if (boundCard != null) {
                return PaymentResult(result.methodData, PaymentResult.CardBinding(
                    boundCard.cardId, boundCard.rrn))
            }
        }
        throw PaymentError("UnknownError", "Invalid data provided")
    }
}
