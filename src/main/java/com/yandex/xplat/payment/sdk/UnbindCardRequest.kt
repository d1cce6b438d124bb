/*
 * Builds the unbind_card request from the base parameters plus the card id, adding the token only
 * when it is not null.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonObject

open class UnbindCardRequest(private val token: String?, private val cardID: String): BaseSpasiboRequest() {

    override val path: String
        get() = "unbind_card"

    override fun createParams(): JsonObject {
        val params = super.createParams()
            .putStringIfNotNull("token", this.token)
            .putString("card", this.cardID)
        return params
    }
}
