package com.yandex.xplat.payment.sdk

import miterel.FeatureFlags

/**
 * Holds the payment service name and a feature flag, payment.test, that defaults to false.
 */
class PaymentConstants {
    companion object {
        @JvmStatic
        val serviceName = "mobilepayment"
        @JvmStatic
        val testEnvironment = FeatureFlags.createFlag("payment.test", false)
    }
}
