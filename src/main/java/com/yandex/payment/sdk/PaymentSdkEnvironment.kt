package com.yandex.payment.sdk

/**
 * The backend the SDK talks to. Every environment but PRODUCTION is a test stand.
 */
enum class PaymentSdkEnvironment {
    PRODUCTION,
    TESTING,
    LOCALTESTING,
    CROWDTESTING,
    MIMINOTESTING;

    fun isDebug(): Boolean = this != PRODUCTION
}
