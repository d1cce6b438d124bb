/*
 * Holds environment names. current is a shared mutable setting that starts as production.
 */
package com.yandex.xplat.payment.sdk

open class PaymentEnvironment {
    companion object {
        private val SANDBOX: String = "sandbox"
        private val PRODUCTION: String = "production"

        val sandbox: String
            get() = Companion.SANDBOX
        var current: String = PRODUCTION
    }
}
