/*
 * Builds the order request that binds a Google Pay token to an order. It reuses the order
 * request's parameters and adds the token under its own key.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonObject

open class BindGooglePayTokenRequest(token: String?,
                                        serviceToken: String?,
                                        orderTag: String, private val googlePayToken: String, regionId: Int): OrderRequest(token, serviceToken, orderTag, regionId) {

    override val path: String get() {
        return "bind_google_pay_token"
    }
    /**
     * The parent's order parameters are built first, then the token is added under
     * google_pay_token.
     */
    override fun createParams(): JsonObject {
        return super.createParams()
                .putString("google_pay_token", this.googlePayToken)
    }

}
