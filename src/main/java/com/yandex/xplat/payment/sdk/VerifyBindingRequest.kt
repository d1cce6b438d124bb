/*
 * Describes a JSON-encoded POST to "verify_binding" for one binding id.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.DefaultParamsProvider
import com.yandex.xplat.common.HttpMethod
import com.yandex.xplat.common.JsonKindHolder
import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.KindProvider

internal class VerifyBindingRequest(
    private val bindingId: String
) : DefaultParamsProvider() {
    override val path get() = "verify_binding"
    /**
     * Builds a fresh body holding only binding_id instead of extending super.body, so whatever
     * super.body contains is not included.
     */
    override val body get() = JsonObject().putString("binding_id", bindingId)
    override fun encoding(): KindProvider = JsonKindHolder()
    override fun method() = HttpMethod.post
}
