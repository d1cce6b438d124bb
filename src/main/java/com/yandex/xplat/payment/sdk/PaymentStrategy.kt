/*
 * Chooses whether StrategyPollingHandler resolves on the SBP form URL or on success.
 */
package com.yandex.xplat.payment.sdk

enum class PaymentStrategy {
    resolveOnSbpUrl,
    resolveOnSuccess
}
