/*
 * Holds the application context, environment and logging mode, which default to PRODUCTION and
 * AUTOMATIC. It hands all three to each new PaymentApi.Builder it creates.
 */
package com.yandex.payment.sdk.api

import android.content.Context
import com.yandex.payment.sdk.PaymentSdkEnvironment
import com.yandex.payment.sdk.model.data.ConsoleLoggingMode

class PaymentInitFactory(context: Context,
                         private val environment: PaymentSdkEnvironment = PaymentSdkEnvironment.PRODUCTION,
                         private val consoleLoggingMode: ConsoleLoggingMode = ConsoleLoggingMode.AUTOMATIC) {

    /**
     * The application context is kept rather than the context passed in, so a shorter-lived
     * context is not retained.
     */
    private val appContext = context.applicationContext

    fun setupAsync(value: String, callback: (() -> Unit)? = null) {
        TODO("Not yet implemented")
    }

    fun createBuilder(): PaymentApi.Builder {
        return PaymentApi.Builder(appContext, environment, consoleLoggingMode)
    }
}
