/*
 * Describes the JSON-encoded POST to "payment_methods" that AvailableMethodsProvider sends through
 * fetchAccountInfo; its body is the inherited default body, passed through unchanged.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.DefaultParamsProvider
import com.yandex.xplat.common.HttpMethod
import com.yandex.xplat.common.JsonKindHolder
import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.KindProvider

internal class PaymentMethodsRequest : DefaultParamsProvider() {
    override val path get() = "payment_methods"
    override val body: JsonObject get() = super.body
    override fun encoding(): KindProvider = JsonKindHolder()
    override fun method() = HttpMethod.post
}
