/*
 * A payment kit request that verifies an already bound card by its id and turns the kit's result
 * intent into a CardBinding result.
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

internal class CardVerificationPayment(
        payer: Payer,
        merchant: Merchant,
        private val cardId: String,
        isDebug: Boolean,
        settings: AdditionalSettings,
        methodData: PaymentMethodData
) : PaymentKitRequest(payer, merchant, isDebug, settings, methodData) {

    override fun transformResult(result: PaymentResult, data: Intent?): PaymentResult {
        // A missing intent, missing extras or no BoundCard under "DATA" is raised as PaymentError
        // instead of returning a partial result.
        val boundCard = (data?.extras?.getParcelable<BoundCard>("DATA")
                ?: throw PaymentError("UnknownError", "Invalid data provided"))

        // Keeps the original methodData and reports the card id and rrn the kit returned, not the
        // cardId passed in.
        return PaymentResult(result.methodData, PaymentResult.CardBinding(boundCard.cardId, boundCard.rrn))
    }

    override fun createIntent(paymentKit: com.yandex.payment.sdk.PaymentKit): Intent {
        return paymentKit.createVerifyCardIntent(cardId)
    }

}
