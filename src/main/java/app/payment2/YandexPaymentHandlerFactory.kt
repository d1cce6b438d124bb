/*
 * Builds handlers for the three yandex method strings. createHandler first turns the method data
 * into a payer, merchant and settings shared by every method. It then passes them to a per-method
 * creator that checks the extra data that method needs. Missing user credentials raise
 * NotAuthorizedError, and other invalid data raises NotSupportedError.
 */
package app.payment2

import com.zennolix.android.model.webapp.handler.payment.PaymentError
import com.zennolix.android.model.webapp.handler.payment.PaymentMethodData
import com.yandex.payment.sdk.model.data.AdditionalSettings
import com.yandex.payment.sdk.model.data.Merchant
import com.yandex.payment.sdk.model.data.Payer
import com.yandex.payment.sdk.model.data.PaymentToken

internal class YandexPaymentHandlerFactory(private val debug: Boolean)
    : PaymentHandler2.PaymentHandlerFactory {

    override fun supportsMethod(method: String) = when (method) {
        "yandex", "yandex-bind", "yandex-verify" -> true
        else -> false
    }

    @Throws(PaymentError::class)
    override fun createHandler(methodData: PaymentMethodData): PaymentHandler2 {
        val data = methodData.data ?: throw PaymentError("NotSupportedError", "Invalid data provided")
        // An empty e-mail becomes null here, so createTokenRequest treats it as absent.
        val payer = Payer(data.oauthToken, data.userEmail?.takeIf { it.isNotEmpty() },
            data.uid, null, null, null)
        val merchantToken = data.serviceToken ?: throw PaymentError("NotSupportedError",
            "Invalid data provided")
        val merchant = Merchant(merchantToken)
        // Settings are built before the method is chosen, so invalid validation data fails every
        // method.
        val settings = AdditionalSettingsBuilder(data).apply {
            data.validation?.bin?.also { withBinRanges(it) }
            data.validation?.expirationDate?.also { withExpirationDate(it) }
        }.buildSettings()

        // The method string picks the creator, and any string not listed is rejected as
        // NotSupportedError.
        return when (methodData.supportedMethods) {
            "yandex" -> createTokenRequest(payer, merchant, settings, methodData)
            "yandex-bind" -> createBindRequest(payer, merchant, settings, methodData)
            "yandex-verify" -> createVerifyRequest(payer, merchant, settings, methodData)
            else -> throw PaymentError("NotSupportedError", "No supported methods found")
        }
    }

    @Throws(PaymentError::class)
    private fun createTokenRequest(payer: Payer, merchant: Merchant, settings: AdditionalSettings, methodData: PaymentMethodData): PaymentHandler2 {
        payer.email ?: throw PaymentError("NotSupportedError", "Email not found")
        val token = methodData.data?.paymentToken ?: throw PaymentError("NotSupportedError",
            "Invalid data provided")
        return PaymentTokenRequest(payer, merchant, debug, settings, methodData, PaymentToken(token))
    }

    @Throws(PaymentError::class)
    private fun createBindRequest(payer: Payer, merchant: Merchant, settings: AdditionalSettings, methodData: PaymentMethodData): PaymentHandler2 {
        val email = methodData.data?.userEmail
        // Requires a non-empty token and uid. The e-mail is read from the raw data, so an empty
        // string passes this check even though the payer holds null.
        if (payer.oauthToken.isNullOrEmpty() || payer.uid.isNullOrEmpty() || email == null) {
            throw PaymentError("NotAuthorizedError", "Invalid data provided")
        }

        return BindCardRequest(payer, merchant, debug, settings, methodData)
    }

    @Throws(PaymentError::class)
    private fun createVerifyRequest(payer: Payer, merchant: Merchant, settings: AdditionalSettings, methodData: PaymentMethodData): PaymentHandler2 {
        val cardId = methodData.data?.cardId
        // A missing card id is reported before any credential check.
        if (cardId.isNullOrEmpty()) {
            throw PaymentError("NotSupportedError", "Invalid data provided")
        }
        val email = methodData.data?.userEmail
        if (payer.oauthToken.isNullOrEmpty() || payer.uid.isNullOrEmpty() || email == null) {
            throw PaymentError("NotAuthorizedError", "Invalid data provided")
        }

        return CardVerificationPayment(payer, merchant, cardId, debug, settings, methodData)
    }
}
