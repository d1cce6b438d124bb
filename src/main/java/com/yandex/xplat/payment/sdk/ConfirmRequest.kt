package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.DefaultParamsProvider
import com.yandex.xplat.common.HttpMethod
import com.yandex.xplat.common.JsonKindHolder
import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.KindProvider

/**
 * Confirms the amount of an initialized payment before it is charged; the backend answers with a
 * TransactionStatus2.
 */
internal class ConfirmRequest(
    private val token: String,
    private val amount: Double,
    private val method: String
) : DefaultParamsProvider() {
    // The tree names no path or keys for this request; they follow the other requests' snake case.
    override val path get() = "confirm_payment"
    override val body: JsonObject get() = JsonObject()
        .putString("purchase_token", token)
        .putDouble("amount", amount)
        .putString("method", method)
    override fun encoding(): KindProvider = JsonKindHolder()
    override fun method() = HttpMethod.post
}
