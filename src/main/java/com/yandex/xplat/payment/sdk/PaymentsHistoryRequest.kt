/*
 * Describes a GET to the payments_history path whose nine filters are all optional. Each filter
 * goes through an IfNotNull put, and encoding returns a UrlKindProvider for the parameters.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.DefaultParamsProvider
import com.yandex.xplat.common.HttpMethod
import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.KindProvider
import com.yandex.xplat.common.UrlKindProvider

open class PaymentsHistoryRequest(
        private val uid: String?,
        private val token: String?,
        private val appID: String?,
        private val merchantID: String?,
        private val status: String?,
        private val dateStart: Long?,
        private val dateEnd: Long?,
        private val skip: Int?,
        private val count: Int?)

    : DefaultParamsProvider(){

    override val path: String
        get() = "payments_history"

    override fun method(): HttpMethod {
        return HttpMethod.get
    }

    /**
     * This is a getter, not a stored value, so every access builds a new JsonObject from the
     * fields; date_start and date_end go in as longs, and skip and count as ints.
     */
    override val body: JsonObject
        get() = JsonObject()
                .putStringIfNotNull("uid", uid)
                .putStringIfNotNull("token", token)
                .putStringIfNotNull("app_id", appID)
                .putStringIfNotNull("merchant_id", merchantID)
                .putStringIfNotNull("status", status)
                .putLongIfNotNull("date_start", dateStart)
                .putLongIfNotNull("date_end", dateEnd)
                .putIntIfNotNull("skip", skip)
                .putIntIfNotNull("count", count)

    /**
     * A new UrlKindProvider is created on each call.
     */
    override fun encoding(): KindProvider {
        return UrlKindProvider()
    }
}
