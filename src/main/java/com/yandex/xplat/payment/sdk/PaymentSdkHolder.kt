package com.yandex.xplat.payment.sdk

import bridarel.analytics.Bridarel
import bridarel.analytics.EntryState
import com.yandex.xplat.common.JsonObject

/**
 * Process-wide access to the payment SDK's analytics: its events and the common parameters that
 * every reported event carries.
 */
open class PaymentSdkHolder {
    companion object {
        private val events = PaymentSdkEvents()
        private val commonParams = CommonParams()

        fun events(): PaymentSdkEvents = events

        fun commonParams(): CommonParams = commonParams

        /**
         * Builds a payment SDK event with the given parameters.
         */
        fun create(name: String, params: JsonObject): Bridarel =
            Bridarel.create(name, EntryState.createFrom("payment_sdk", params.map))
    }
}
