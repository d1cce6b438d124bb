/*
 * Offers a single call that builds a PaymentFactory through its Builder and returns a PaymentKit.
 * Console logging is fixed to AUTOMATIC and the default theme is used.
 */
@file:JvmName("PaymentFactoryKt")

package com.yandex.payment.sdk

import android.content.Context
import com.yandex.payment.sdk.model.data.AdditionalSettings
import com.yandex.payment.sdk.model.data.ConsoleLoggingMode
import com.yandex.payment.sdk.model.data.Merchant
import com.yandex.payment.sdk.model.data.Payer

/**
 * Creates PaymentKit instance for the provided context
 */
internal fun createPaymentKit(
    context: Context,
    payer: Payer,
    merchant: Merchant,
    standaloneMetrica: MetricaSwitch = MetricaSwitch.DEPENDENT,
    environment: PaymentSdkEnvironment = PaymentSdkEnvironment.PRODUCTION,
    additionalSettings: AdditionalSettings = AdditionalSettings.Builder().build()
): PaymentKit {
    // A new factory is built on each call, so MetricaLogger.setup runs again and replaces its
    // shared instance.
    return PaymentFactory.Builder()
        .setContext(context)
        .setStandaloneMetrica(standaloneMetrica)
        .setEnvironment(environment)
        .setConsoleLoggingMode(ConsoleLoggingMode.AUTOMATIC)
        .build()
        .createPaymentKit(payer, merchant, additionalSettings)
}
