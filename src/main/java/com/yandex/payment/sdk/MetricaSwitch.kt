package com.yandex.payment.sdk

/**
 * How the SDK uses Metrica: STANDALONE activates it for the whole app, DEPENDENT only a reporter
 * for the SDK's API key beside the app's own, OFF reports nothing. Intents carry it by ordinal.
 */
enum class MetricaSwitch {
    STANDALONE,
    DEPENDENT,
    OFF,
}
