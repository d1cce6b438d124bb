/*
 * Declares an internal dependency component, scoped by ApiScope, that exposes the Google Pay API,
 * BindApiImpl, the raw available-methods provider and a builder for per-payment PayingComponent
 * instances. Its Builder takes the same settings as PaymentApi.Builder plus the context, with one
 * setter per option. The Google Pay handler and data setters accept null, matching the optional
 * fields of the public builder.
 */
package com.yandex.payment.sdk.api.di

import android.content.Context
import com.yandex.payment.sdk.PaymentSdkEnvironment
import com.yandex.payment.sdk.api.PaymentApi
import com.yandex.payment.sdk.api.di.scopes.ApiScope
import com.yandex.payment.sdk.api.impl.BindApiImpl
import com.yandex.payment.sdk.api.types.GooglePayHandler
import com.yandex.payment.sdk.api.types.PaymentCallbacks
import com.yandex.payment.sdk.model.data.AppInfo
import com.yandex.payment.sdk.model.data.ConsoleLoggingMode
import com.yandex.payment.sdk.model.data.GooglePayDirectData
import com.yandex.payment.sdk.model.data.GooglePayGatewayData
import com.yandex.payment.sdk.model.data.Merchant
import com.yandex.payment.sdk.model.data.Payer
import com.yandex.payment.sdk.model.data.PersonalInfoConfig
import com.yandex.xplat.payment.sdk.AvailableMethodsProvider

@ApiScope internal interface ApiComponent {
    fun googlePayApi(): PaymentApi.GooglePayApi
    fun bindApi(): BindApiImpl
    /**
     * Each payment session's PayingComponent is built from the builder obtained here, so it is
     * created under this API-level component.
     */
    fun getPayingComponentBuilder(): PayingComponent.Builder
    /**
     * Returns the raw AvailableMethodsProvider type rather than the public PaymentMethod list.
     */
    fun rawPaymentMethodsProvider(): AvailableMethodsProvider

    interface Builder {
        fun build(): ApiComponent
        fun context(context: Context): Builder
        fun payer(payer: Payer): Builder
        fun merchant(merchant: Merchant): Builder
        fun paymentCallbacks(paymentCallbacks: PaymentCallbacks): Builder
        /**
         * Only the Google Pay handler, gateway data and direct data setters take nullable values;
         * every other setter requires a non-null argument.
         */
        fun googlePayHandler(googlePayHandler: GooglePayHandler?): Builder
        fun googlePayGatewayData(googlePayGatewayData: GooglePayGatewayData?): Builder
        fun googlePayDirectData(googlePayDirectData: GooglePayDirectData?): Builder
        fun appInfo(appInfo: AppInfo): Builder
        fun exchangeOauthToken(exchangeOauthToken: Boolean): Builder
        fun useBindingV2(useBindingV2: Boolean): Builder
        fun regionId(regionId: Int): Builder
        fun forceCVV(forceCVV: Boolean): Builder
        fun enableCashPayments(enableCashPayments: Boolean): Builder
        fun personalInfoConfig(personalInfoConfig: PersonalInfoConfig): Builder
        fun environment(environment: PaymentSdkEnvironment): Builder
        fun consoleLoggingMode(consoleLoggingMode: ConsoleLoggingMode): Builder
    }
}
