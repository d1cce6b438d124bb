package com.yandex.payment.sdk.model.data

import com.yandex.payment.sdk.PaymentSdkEnvironment

/**
 * Whether the SDK logs to the console. AUTOMATIC logs on the test stands and stays quiet in
 * production.
 */
enum class ConsoleLoggingMode {
    AUTOMATIC,
    ENABLED,
    DISABLED;

    fun isConsoleLoggingEnabled(environment: PaymentSdkEnvironment): Boolean = when (this) {
        AUTOMATIC -> environment != PaymentSdkEnvironment.PRODUCTION
        ENABLED -> true
        DISABLED -> false
    }
}
