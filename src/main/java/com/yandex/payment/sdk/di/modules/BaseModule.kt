/*
 * Dagger module that keeps the payer, merchant, settings, environment, logging mode and
 * application context given through its Builder, and supplies them, plus objects built from them,
 * to the graph. LibraryBuildConfig is derived from the environment and feeds the network clients,
 * the card cipher and the polling options. The Diehard and mobile backend clients are combined
 * into the card binder and the Google Pay API, which the binding models then wrap. No provider
 * here has a scope annotation, so Dagger runs it again for each injection that asks for its type.
 */
package com.yandex.payment.sdk.di.modules

import android.content.Context

import com.yandex.payment.sdk.PaymentSdkEnvironment
import com.yandex.payment.sdk.model.CardBindingModel
import com.yandex.payment.sdk.model.DefaultCardDataCipher
import com.yandex.payment.sdk.model.GooglePayBindingModel
import com.yandex.payment.sdk.model.HistoryModel
import com.yandex.payment.sdk.model.PaymentMethodsListModel
import com.yandex.payment.sdk.model.build
import com.yandex.payment.sdk.model.buildDiehardBackendApi
import com.yandex.payment.sdk.model.buildMobileBackendApi
import com.yandex.payment.sdk.model.toXMerchant
import com.yandex.payment.sdk.model.toXPayer
import com.yandex.payment.sdk.model.data.AdditionalSettings
import com.yandex.payment.sdk.model.data.ConsoleLoggingMode
import com.yandex.payment.sdk.model.data.Merchant
import com.yandex.payment.sdk.model.data.Payer
import com.yandex.payment.sdk.model.data.PersonalInfoVisibility
import com.yandex.payment.sdk.utils.LibraryBuildConfig
import com.yandex.xplat.common.MoshiJsonSerializer
import com.yandex.xplat.payment.sdk.CardDataCipher
import com.yandex.xplat.payment.sdk.DiehardBackendApi
import com.yandex.xplat.payment.sdk.GooglePayApi
import com.yandex.xplat.payment.sdk.GooglePayPaymentApi
import com.yandex.xplat.payment.sdk.PaymentCardBinder
import com.yandex.xplat.payment.sdk.PaymentNetworkClient
import com.yandex.xplat.payment.sdk.PollingOptions

import dagger.Module
import dagger.Provides

/**
 * The constructor is private, so an instance can only come from Builder.build() with all six
 * values set.
 */
@Module
internal class BaseModule private constructor(
    private val context: Context,
    private val payer: Payer,
    private val merchant: Merchant,
    private val additionalSettings: AdditionalSettings,
    private val environment: PaymentSdkEnvironment,
    private val consoleLoggingMode: ConsoleLoggingMode
) {

    /*
    * Data
    * */

    @Provides
    fun providePayer() = payer

    @Provides
    fun provideMerchant() = merchant

    @Provides
    fun providePersonalInfoVisibility() =
        PersonalInfoVisibility.create(payer, additionalSettings.personalInfoConfig)

    @Provides
    fun environment() = environment

    /**
     * Every provider below that takes LibraryBuildConfig gets one built from this same
     * environment.
     */
    @Provides
    fun provideLibraryBuildConfig() = LibraryBuildConfig(environment)

    @Provides
    fun provideAdditionalSettings() = additionalSettings

    /**
     * Providers that take a ConsoleLoggingMode parameter shadow the field of the same name, and
     * Dagger fills that parameter from this method, so both carry the same value.
     */
    @Provides
    fun provideConsoleLoggingMode() = consoleLoggingMode

    /*
    * Networking
    * */

    @Provides
    fun provideMobileBackendApi(
        config: LibraryBuildConfig,
        consoleLoggingMode: ConsoleLoggingMode
    ) =
        buildMobileBackendApi(context, payer, merchant, additionalSettings, config, consoleLoggingMode)

    /**
     * Unlike the mobile backend client, this one is built without context, payer or merchant, and
     * it is the client shared by the card binder and the Google Pay API.
     */
    @Provides
    fun provideDiehardBackendApi(
        config: LibraryBuildConfig,
        consoleLoggingMode: ConsoleLoggingMode
    ) =
        buildDiehardBackendApi(config, additionalSettings, consoleLoggingMode)

    /*
    * History
    * */

    @Provides
    fun providesHistoryModel(mobileBackendApi: PaymentNetworkClient) =
        HistoryModel(
            payer = payer,
            mobileBackendApi = mobileBackendApi
        )

    /*
    * Store
    * */

    @Provides
    fun providesCardDataCipher(config: LibraryBuildConfig): CardDataCipher =
        DefaultCardDataCipher(config, context.resources)

    /*
    * Validation
    * */

    @Provides
    fun provideCardValidators() = additionalSettings.cardValidationConfig.build()

    /*
    * PayingMethods / Binding Services
    * */

    @Provides
    fun providePayBinding(
        diehardBackendApi: DiehardBackendApi
    ): GooglePayApi =
        GooglePayPaymentApi(
            payer = payer.toXPayer(),
            merchant = merchant.toXMerchant(),
            diehardBackendAPI = diehardBackendApi,
            regionId = additionalSettings.regionId
        )

    /**
     * A fresh Moshi serializer is created on each call, and the payer and merchant are converted
     * to their xplat forms each time as well.
     */
    @Provides
    fun provideCardBindingService(
        config: LibraryBuildConfig,
        cardDataCipher: CardDataCipher,
        mobileBackendApi: PaymentNetworkClient,
        diehardBackendApi: DiehardBackendApi
    ): PaymentCardBinder {
        // A configured timeout of 0 becomes null, so PollingOptions is never given a zero timeout;
        // 30000 passes through as 30000 and 0 passes as null.
        val timeoutMs = config.pollingTimeoutMs.takeIf { it != 0L }
        // The polling interval is passed on unchanged, with no check for zero.
        val pollingOptions = PollingOptions(timeoutMs, config.pollingIntervalMs)
        return PaymentCardBinder(
            payer = payer.toXPayer(),
            merchant = merchant.toXMerchant(),
            serializer = MoshiJsonSerializer(),
            cardDataCipher = cardDataCipher,
            mobileBackendApi = mobileBackendApi,
            diehardBackendAPI = diehardBackendApi,
            regionId = additionalSettings.regionId,
            pollingConfig = pollingOptions
        )
    }

    /**
     * This model receives the raw Payer and Merchant, not the converted xplat forms that the
     * binders use.
     */
    @Provides
    fun providePaymentMethodsListModel(
        config: LibraryBuildConfig,
        consoleLoggingMode: ConsoleLoggingMode
    ) =
        PaymentMethodsListModel(payer, merchant, additionalSettings, context, config, consoleLoggingMode)

    /*
    * Binding
    * */
    @Provides
    fun provideCardBindingModel(cardBindingService: PaymentCardBinder): CardBindingModel =
        CardBindingModel(cardBindingService, useBindingV2 = additionalSettings.useBindingV2)

    /**
     * The binding service here is the GooglePayPaymentApi that providePayBinding builds.
     */
    @Provides
    fun provideGooglePayBindingModel(
        bindingService: GooglePayApi): GooglePayBindingModel =
        GooglePayBindingModel(bindingService)

    /**
     * This is the application context, because Builder.context stores context.applicationContext;
     * PaymentModule asks for it under the parameter name applicationContext.
     */
    @Provides
    fun provideAppContext() = context

    /**
     * Every setter must be called before build(), because reading a lateinit field that was never
     * set throws UninitializedPropertyAccessException. Each setter returns the same builder for
     * chaining, and a repeated call overwrites the earlier value.
     */
    class Builder {
        private lateinit var context: Context
        private lateinit var payer: Payer
        private lateinit var merchant: Merchant
        private lateinit var additionalSettings: AdditionalSettings
        private lateinit var environment: PaymentSdkEnvironment
        private lateinit var consoleLoggingMode: ConsoleLoggingMode

        fun build(): BaseModule =
            BaseModule(context, payer, merchant, additionalSettings, environment, consoleLoggingMode)

        fun context(context: Context): Builder =
            this.also {
                // Only the application context is kept, so an Activity passed in is not held by
                // the module.
                it.context = context.applicationContext
            }

        fun payer(payer: Payer): Builder =
            this.also {
                it.payer = payer
            }

        fun merchant(merchant: Merchant): Builder =
            this.also {
                it.merchant = merchant
            }

        fun additionalSettings(additionalSettings: AdditionalSettings): Builder =
            this.also {
                it.additionalSettings = additionalSettings
            }

        fun environment(environment: PaymentSdkEnvironment): Builder =
            this.also {
                it.environment = environment
            }

        fun consoleLoggingMode(consoleLoggingMode: ConsoleLoggingMode): Builder =
            this.also {
                it.consoleLoggingMode = consoleLoggingMode
            }
    }
}
