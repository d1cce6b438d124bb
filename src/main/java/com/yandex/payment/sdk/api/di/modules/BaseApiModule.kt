/*
 * Builds the shared plumbing for the payment API: a build config derived from the environment, the
 * mobile and Diehard backend clients, the additional settings, polling options and a chain of
 * payment method decorators. Values feed one another: LibraryBuildConfig goes into both backend
 * builders and the polling options, and AdditionalSettings goes into both clients. The decorator
 * chain is handed to the available-methods provider along with the mobile client. The class has no
 * fields, so call order comes only from parameter dependencies: config and settings must exist
 * before the clients can be built.
 */
package com.yandex.payment.sdk.api.di.modules

import android.content.Context
import com.yandex.payment.sdk.PaymentSdkEnvironment
import com.yandex.payment.sdk.api.di.scopes.ApiScope
import com.yandex.payment.sdk.model.DefaultPaymentMethodsDecorator
import com.yandex.payment.sdk.model.GooglePaymentModel
import com.yandex.payment.sdk.model.buildDiehardBackendApi
import com.yandex.payment.sdk.model.buildMobileBackendApi
import com.yandex.payment.sdk.model.data.AdditionalSettings
import com.yandex.payment.sdk.model.data.AppInfo
import com.yandex.payment.sdk.model.data.ConsoleLoggingMode
import com.yandex.payment.sdk.model.data.GooglePayDirectData
import com.yandex.payment.sdk.model.data.GooglePayGatewayData
import com.yandex.payment.sdk.model.data.Merchant
import com.yandex.payment.sdk.model.data.Payer
import com.yandex.payment.sdk.model.data.PersonalInfoConfig
import com.yandex.payment.sdk.utils.LibraryBuildConfig
import com.yandex.xplat.payment.sdk.AvailableMethodsDecorator
import com.yandex.xplat.payment.sdk.AvailableMethodsProvider
import com.yandex.xplat.payment.sdk.CashAvailabilityDecorator
import com.yandex.xplat.payment.sdk.DiehardBackendApi
import com.yandex.xplat.payment.sdk.AvailableMethodsDecoratorChain
import com.yandex.xplat.payment.sdk.PaymentNetworkClient
import com.yandex.xplat.payment.sdk.PollingOptions

internal class BaseApiModule {
    /**
     * The config built here is the one read for polling timeouts, the card data cipher, the Google
     * Pay availability checker and both backend builders.
     */
    @ApiScope
    fun provideLibraryBuildConfig(environment: PaymentSdkEnvironment) =
        LibraryBuildConfig(environment)

    /**
     * Needs payer and merchant up front, unlike the Diehard client; the resulting client is reused
     * by the methods provider, the card binder and the payment flow.
     */
    @ApiScope
    fun provideMobileBackendApi(
        context: Context,
        payer: Payer,
        merchant: Merchant,
        additionalSettings: AdditionalSettings,
        libraryBuildConfig: LibraryBuildConfig,
        consoleLoggingMode: ConsoleLoggingMode
    ): PaymentNetworkClient = buildMobileBackendApi(
        context,
        payer,
        merchant,
        additionalSettings,
        libraryBuildConfig,
        consoleLoggingMode
    )

    /**
     * Takes no payer or merchant; services that use this client, such as the card binder, Google
     * Pay API and Spasibo provider, get those separately.
     */
    @ApiScope
    fun provideDiehardBackendApi(
        libraryBuildConfig: LibraryBuildConfig,
        additionalSettings: AdditionalSettings,
        consoleLoggingMode: ConsoleLoggingMode
    ): DiehardBackendApi = buildDiehardBackendApi(
        libraryBuildConfig,
        additionalSettings,
        consoleLoggingMode
    )

    /**
     * Pairs the mobile client with the decorator chain from providePaymentMethodsDecorator; the
     * second constructor argument is left null.
     */
    @ApiScope
    fun provideRawPaymentMethodsProvider(mobileBackendApi: PaymentNetworkClient, paymentMethodsDecorator: AvailableMethodsDecorator) =
        AvailableMethodsProvider(mobileBackendApi, null, paymentMethodsDecorator)

    /**
     * enableCashPayments is also a parameter of providePaymentMethodsDecorator, so settings and
     * the cash decorator agree only when both receive the same value.
     */
    @ApiScope
    fun provideAdditionalSettings(
        exchangeOauthToken: Boolean,
        regionId: Int,
        googlePayGatewayData: GooglePayGatewayData?,
        googlePayDirectData: GooglePayDirectData?,
        forceCVV: Boolean,
        enableCashPayments: Boolean,
        personalInfoConfig: PersonalInfoConfig,
        appInfo: AppInfo
    ): AdditionalSettings {
        // Every parameter is copied into the builder; the nullable Google Pay gateway and direct
        // data pass through as null when absent.
        return AdditionalSettings.Builder()
            .setExchangeOauthToken(exchangeOauthToken)
            .setRegionId(regionId)
            .setGooglePayGatewayData(googlePayGatewayData)
            .setGooglePayDirectData(googlePayDirectData)
            .setForceCVV(forceCVV)
            .setEnableCashPayments(enableCashPayments)
            .setPersonalInfoConfig(personalInfoConfig)
            .setAppInfo(appInfo)
            .build()
    }

    // A zero timeout means no timeout
    @ApiScope
    fun provideCheckPaymentPollingConfig(config: LibraryBuildConfig) = PollingOptions(
        config.pollingTimeoutMs.takeIf { it != 0L },
        config.pollingIntervalMs)

    /**
     * The default decorator, given the Google Pay availability checker, is added before the cash
     * decorator, so reordering the add calls changes their position in the chain.
     */
    @ApiScope
    fun providePaymentMethodsDecorator(
        context: Context,
        googlePayAvailabilityChecker: GooglePaymentModel.AvailabilityChecker,
        enableCashPayments: Boolean
    ): AvailableMethodsDecorator = AvailableMethodsDecoratorChain()
        .add(DefaultPaymentMethodsDecorator(context, googlePayAvailabilityChecker))
        .add(CashAvailabilityDecorator(enableCashPayments))
}
