/*
 * Builds the two network clients used for payments, one for the Diehard backend and one for the
 * mobile backend. Both functions build the same NetworkConfig from the build config and logging
 * mode. They wrap it in a NetworkClientImpl with a base URL and pass that client to a library
 * factory along with tokens from AdditionalSettings. Nothing is cached, so every call creates new
 * clients and serializers.
 */
package com.yandex.payment.sdk.model

import android.content.Context
import com.yandex.payment.sdk.PaymentSdkEnvironment
import com.yandex.payment.sdk.model.data.AdditionalSettings
import com.yandex.payment.sdk.model.data.ConsoleLoggingMode
import com.yandex.payment.sdk.model.data.Merchant
import com.yandex.payment.sdk.model.data.Payer
import com.yandex.payment.sdk.utils.LibraryBuildConfig
import com.yandex.payment.sdk.utils.StethoProxyRealImpl
import com.yandex.xplat.common.HttpClientFactory
import com.yandex.xplat.common.MoshiJsonSerializer
import com.yandex.xplat.common.NetworkConfig
import com.yandex.xplat.common.NetworkClientImpl
import com.yandex.xplat.payment.sdk.DiehardBackendApi
import com.yandex.xplat.payment.sdk.PaymentNetworkClient
import com.yandex.xplat.common.Platform
import java.net.URL

internal fun buildDiehardBackendApi(
    config: LibraryBuildConfig,
    additionalSettings: AdditionalSettings,
    consoleLoggingMode: ConsoleLoggingMode
): DiehardBackendApi {
    // Logging depends on both the mode and the environment. Only the TESTING environment passes
    // true to HttpClientFactory.create. No interceptors or custom DNS are set.
    val networkConfig = NetworkConfig(
        isConsoleLoggingEnabled = consoleLoggingMode.isConsoleLoggingEnabled(config.environment),
        sslContextCreator = HttpClientFactory.create(config.environment == PaymentSdkEnvironment.TESTING),
        interceptors = listOf(),
        stethoProxy = StethoProxyRealImpl.instance,
        dns = null
    )
    // The provider is called once here, so the client keeps the URL it returned at build time.
    val networkService = NetworkClientImpl(
        baseUrl = config.diehardBackendURLProvider(),
        config = networkConfig,
        jsonSerializer = MoshiJsonSerializer()
    )
    // The factory gets its own serializer instance, separate from the one inside networkService.
    return DiehardBackendApi.factory.create(
        networkService = networkService,
        jsonSerializer = MoshiJsonSerializer(),
        passportOauthToken = additionalSettings.passportToken
    )
}

internal fun buildMobileBackendApi(
    context: Context,
    payer: Payer,
    merchant: Merchant,
    additionalSettings: AdditionalSettings,
    config: LibraryBuildConfig,
    consoleLoggingMode: ConsoleLoggingMode
): PaymentNetworkClient {
    val networkConfig = NetworkConfig(
        isConsoleLoggingEnabled = consoleLoggingMode.isConsoleLoggingEnabled(config.environment),
        sslContextCreator = HttpClientFactory.create(config.environment == PaymentSdkEnvironment.TESTING),
        interceptors = listOf(),
        stethoProxy = StethoProxyRealImpl.instance,
        dns = null
    )
    // URL() throws MalformedURLException if paymentsSDKBackendURL is malformed, so a bad config
    // fails while the client is being built.
    val networkService = NetworkClientImpl(
        baseUrl = URL(config.paymentsSDKBackendURL),
        config = networkConfig,
        jsonSerializer = MoshiJsonSerializer()
    )
    // Each time the authorization lambda runs, it creates a new MobileBackendAuthorizationProvider
    // and returns its resolved authorization. Debug environments make that provider use the test
    // passport.
    return PaymentNetworkClient.create(
        network = networkService,
        serializer = MoshiJsonSerializer(),
        serviceToken = merchant.serviceToken,
        authorizationProvider = {
            MobileBackendAuthorizationProvider(
                context,
                payer,
                additionalSettings.exchangeOauthToken,
                useTestPassport = config.environment.isDebug()
            ).resolveAuthorization()
        },
        platform = Platform.android,
        version = "2.10.0",
        forceCvv = additionalSettings.forceCVV,
        token = additionalSettings.passportToken
    )
}
