/*
 * String keys for injected values; orderTag matches PayingComponent.Builder and the rest match
 * setter names in ApiComponent.Builder.
 */
package com.yandex.payment.sdk.api.di

internal object NamedConstants {
    const val orderTag = "orderTag"

    const val regionId = "regionId"
    const val exchangeOauthToken = "exchangeOauthToken"
    const val useBindingV2 = "useBindingV2"
    const val forceCVV = "forceCVV"
    const val enableCashPayments = "enableCashPayments"
    const val environment = "environment"
}
