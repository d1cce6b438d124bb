/*
 * Builds the spasibo_info request for a purchase, identified either by a stored payment method ID
 * or by raw card number and expiry. Each factory function fills one group and leaves the other
 * null, and the body drops null fields, so only the chosen group is sent. Tokens travel in
 * headers.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.KindProvider
import com.yandex.xplat.common.UrlKindProvider

internal class SpasiboInfoRequest(
    private val purchaseToken: String,
    private val oauthToken: String?,
    private val serviceToken: String,
    val paymentMehtodId: String?,
    val cardNumber: String?,
    val expirationMonth: String?,
    val expirationYear: String?
) : BaseSpasiboRequest() {

    companion object FACTORY {
        fun forCardNumber(
            purchaseToken: String,
            oauthToken: String?,
            serviceToken: String,
            cardNumber: String,
            expirationMonth: String,
            expirationYear: String
        ): SpasiboInfoRequest =
            SpasiboInfoRequest(
                purchaseToken,
                oauthToken,
                serviceToken,
                null,
                cardNumber,
                expirationMonth,
                expirationYear
            )

        fun forPaymentMethod(
            purchaseToken: String,
            oauthToken: String?,
            serviceToken: String,
            paymentMehtodId: String
        ): SpasiboInfoRequest =
            SpasiboInfoRequest(
                purchaseToken,
                oauthToken,
                serviceToken,
                paymentMehtodId,
                null,
                null,
                null
            )
    }

    override val path: String get() = "spasibo_info"

    /**
     * The tokens go in the headers. The OAuth token is dropped when it is null.
     */
    override val headers: JsonObject get() =
        super.headers
            .putStringIfNotNull("X-Oauth-Token", oauthToken)
            .putString("X-Service-Token", serviceToken)


    /**
     * Overrides BaseSpasiboRequest.body outright, so createParams and the "params" wrapper are not
     * used; purchase_token is always sent and the four optional keys only when non-null.
     */
    override val body: JsonObject get() =
        JsonObject()
            .putString("purchase_token", purchaseToken)
            .putStringIfNotNull("paymethod_id", paymentMehtodId)
            .putStringIfNotNull("card_number", cardNumber)
            .putStringIfNotNull("expiration_month", expirationMonth)
            .putStringIfNotNull("expiration_year", expirationYear)

    /**
     * Replaces the JSON encoding inherited from BaseSpasiboRequest.
     */
    override fun encoding(): KindProvider = UrlKindProvider()

}
