/*
 * Base for spasibo requests sent as JSON POSTs, whose body nests whatever createParams returns
 * under a "params" key. Subclasses override createParams, which defaults to an empty object, or
 * replace body, encoding and other members outright.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.DefaultParamsProvider
import com.yandex.xplat.common.HttpMethod
import com.yandex.xplat.common.JsonKindHolder
import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.KindProvider

abstract class BaseSpasiboRequest : DefaultParamsProvider() {
    override val body: JsonObject get() = JsonObject()
        .put("params", createParams())

    protected open fun createParams(): JsonObject = JsonObject()

    override fun encoding(): KindProvider = JsonKindHolder()

    override fun method(): HttpMethod = HttpMethod.post
}
