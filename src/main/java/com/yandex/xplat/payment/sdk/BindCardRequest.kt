/*
 * Builds the parameters for a card binding call. The card number, expiry month and year, cvn and
 * region id are always added on top of the parameters from BaseSpasiboRequest, while the two
 * tokens go through the IfNotNull variant. The request targets the bind_card path.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonObject

open class BindCardRequest: BaseSpasiboRequest {

    constructor(
            token: String?,
            serviceToken: String?,
            cardNumber: String,
            expirationMonth: String,
            expirationYear: String,
            cvn: String,
            regionId: Int)

    {
            this.token = token
            this.serviceToken = serviceToken
            this.cardNumber = cardNumber
            this.expirationMonth = expirationMonth
            this.expirationYear = expirationYear
            this.cvn = cvn
            this.regionId = regionId
    }

    /**
     * Chains onto super.createParams(), so the base parameters come first; expiry month and year
     * stay strings, and region_id is the only integer.
     */
    protected override fun createParams() : JsonObject {
        return super.createParams()
                .putStringIfNotNull("token", token)
                .putStringIfNotNull("service_token", serviceToken)
                .putString("card_number", cardNumber)
                .putString("expiration_month", expirationMonth)
                .putString("expiration_year", expirationYear)
                .putString("cvn", cvn)
                .putInt("region_id", regionId)
    }

    override val path: String get() {
        return "bind_card"
    }

    private val token: String?
    private val serviceToken: String?
    private val cardNumber: String
    private val expirationMonth: String
    private val expirationYear: String
    private val cvn: String
    private val regionId: Int
}
