/*
 * Dagger module that wires the networking layer: one shared OkHttpClient, a backend and a frontend
 * client for each environment, and helpers whose choice depends on Google Play. Each of the five
 * environments contributes an AuthApiClient and a FrontendClient into two separate Int-keyed maps,
 * and each client gets credentials from EnvironmentCredentialsSource for that same environment.
 * provideClientMap then merges both maps into one EnvironmentClients, turning each key back into
 * an Environment. The singleton OkHttpClient, built from the builder in PassportProperties, is the
 * one instance handed to every AuthApiClient, to BaseOkHttpUseCase and to BitmapLoader, and
 * BaseOkHttpUseCase in turn feeds OkHttpRequestUseCase.
 */
package com.yandex.passport.internal.di.module

import android.content.Context
import com.yandex.passport.common.TimeProvider
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BaseOkHttpUseCase
import com.yandex.passport.common.network.OkHttpRequestUseCase
import com.yandex.passport.common.util.ConnectivityUtils
import com.yandex.passport.internal.UiLanguageProvider
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.AppAnalyticsTracker
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter
import com.yandex.passport.internal.analytics.DefaultResultReporter
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter
import com.yandex.passport.internal.common.RegionResolver
import com.yandex.passport.internal.credentials.EnvironmentCredentialsSource
import com.yandex.passport.internal.network.ApiResponseParser
import com.yandex.passport.internal.network.BaseUrlDispatcher
import com.yandex.passport.internal.network.DefaultBaseUrlDispatcher
import com.yandex.passport.internal.network.backend.MasterTokenTombstoneManager
import com.yandex.passport.internal.network.backend.MasterTokenTombstoneManagerImpl
import com.yandex.passport.internal.network.client.AuthApiClient
import com.yandex.passport.internal.network.client.EnvironmentClients
import com.yandex.passport.internal.network.client.FrontendClient
import com.yandex.passport.internal.network.requester.ApiRequester
import com.yandex.passport.internal.network.requester.BitmapLoader
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.sloth.smartlock.GoogleApiClientSmartLockInterface
import com.yandex.passport.internal.sloth.smartlock.SmartLockInterface
import com.yandex.passport.internal.sloth.smartlock.StubSmartLockInterface
import com.yandex.passport.internal.social.CredentialStore
import com.yandex.passport.internal.social.FallbackSocialAuthenticator
import com.yandex.passport.internal.social.NativeSocialAuthenticator
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntKey
import dagger.multibindings.IntoMap
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient

/**
 * The class and two binding methods are open, so a subclass module can override those bindings
 * while keeping every other provider here.
 */
@Suppress("unused")
@Module
internal open class NetworkModule {

    /**
     * Puts the production backend client under key 0 of Map<Int, AuthApiClient>. The production
     * frontend provider reuses key 0, which works only because it feeds a different map type.
     * Dagger fails the build if two contributions to the same map share a key.
     */
    @Provides
    @IntoMap
    @IntKey(0)
    fun provideProductionBackendClient(
        okHttpClient: OkHttpClient,
        baseUrlDispatcher: BaseUrlDispatcher,
        backendParser: ApiResponseParser,
        backendReporter: ResultAnalyticsReporter,
        analyticsHelper: AnalyticsHelper,
        contextUtils: UiLanguageProvider,
        applicationDetailsProvider: ApplicationDetailsProvider,
        masterCredentialsProvider: EnvironmentCredentialsSource
    ): AuthApiClient {
        // ApiRequester and the credentials both name Environment.PRODUCTION. They must match the
        // environment that key 0 resolves to in provideClientMap, or the stored client would mix
        // two environments' settings.
        return AuthApiClient(
            okHttpClient,
            ApiRequester(Environment.PRODUCTION, baseUrlDispatcher),
            masterCredentialsProvider.getCredentials(Environment.PRODUCTION),
            backendParser,
            backendReporter,
            analyticsHelper,
            contextUtils,
            applicationDetailsProvider
        )
    }

    /**
     * Frontend counterpart of key 0. This provider passes no OkHttpClient. It is unscoped, so the
     * client is rebuilt whenever the map is injected.
     */
    @Provides
    @IntoMap
    @IntKey(0)
    fun provideProductionFrontendClient(
        contextUtils: UiLanguageProvider,
        analyticsHelper: AnalyticsHelper,
        tldResolver: RegionResolver,
        baseUrlDispatcher: BaseUrlDispatcher,
        applicationDetailsProvider: ApplicationDetailsProvider,
        masterCredentialsProvider: EnvironmentCredentialsSource
    ): FrontendClient {
        // The credentials and the environment argument must name the same environment as each
        // other and as the map key.
        return FrontendClient(
            masterCredentialsProvider.getCredentials(Environment.PRODUCTION),
            Environment.PRODUCTION,
            baseUrlDispatcher,
            contextUtils,
            analyticsHelper,
            tldResolver,
            applicationDetailsProvider
        )
    }

    /**
     * Key 10 holds the testing backend client. Like every backend provider here, it differs from
     * the production one only in the Environment passed to ApiRequester and to getCredentials.
     */
    @Provides
    @IntoMap
    @IntKey(10)
    fun provideTestingBackendClient(
        okHttpClient: OkHttpClient,
        baseUrlDispatcher: BaseUrlDispatcher,
        backendParser: ApiResponseParser,
        backendReporter: ResultAnalyticsReporter,
        analyticsHelper: AnalyticsHelper,
        contextUtils: UiLanguageProvider,
        applicationDetailsProvider: ApplicationDetailsProvider,
        masterCredentialsProvider: EnvironmentCredentialsSource
    ): AuthApiClient {
        return AuthApiClient(
            okHttpClient,
            ApiRequester(Environment.TESTING, baseUrlDispatcher),
            masterCredentialsProvider.getCredentials(Environment.TESTING),
            backendParser,
            backendReporter,
            analyticsHelper,
            contextUtils,
            applicationDetailsProvider
        )
    }

    /**
     * Key 10 in the frontend map must pair with the testing backend client under the same key.
     */
    @Provides
    @IntoMap
    @IntKey(10)
    fun provideTestingFrontendClient(
        contextUtils: UiLanguageProvider,
        analyticsHelper: AnalyticsHelper,
        tldResolver: RegionResolver,
        baseUrlDispatcher: BaseUrlDispatcher,
        applicationDetailsProvider: ApplicationDetailsProvider,
        masterCredentialsProvider: EnvironmentCredentialsSource
    ): FrontendClient {
        return FrontendClient(
            masterCredentialsProvider.getCredentials(Environment.TESTING),
            Environment.TESTING,
            baseUrlDispatcher,
            contextUtils,
            analyticsHelper,
            tldResolver,
            applicationDetailsProvider
        )
    }

    /**
     * Key 20 holds the RC backend client.
     */
    @Provides
    @IntoMap
    @IntKey(20)
    fun provideRcBackendClient(
        okHttpClient: OkHttpClient,
        baseUrlDispatcher: BaseUrlDispatcher,
        backendParser: ApiResponseParser,
        backendReporter: ResultAnalyticsReporter,
        analyticsHelper: AnalyticsHelper,
        contextUtils: UiLanguageProvider,
        applicationDetailsProvider: ApplicationDetailsProvider,
        masterCredentialsProvider: EnvironmentCredentialsSource
    ): AuthApiClient {
        return AuthApiClient(
            okHttpClient,
            ApiRequester(Environment.RC, baseUrlDispatcher),
            masterCredentialsProvider.getCredentials(Environment.RC),
            backendParser,
            backendReporter,
            analyticsHelper,
            contextUtils,
            applicationDetailsProvider
        )
    }

    /**
     * Frontend client for key 20, which must use the same environment as the RC backend client.
     */
    @Provides
    @IntoMap
    @IntKey(20)
    fun provideRcFrontendClient(
        contextUtils: UiLanguageProvider,
        analyticsHelper: AnalyticsHelper,
        tldResolver: RegionResolver,
        baseUrlDispatcher: BaseUrlDispatcher,
        applicationDetailsProvider: ApplicationDetailsProvider,
        masterCredentialsProvider: EnvironmentCredentialsSource
    ): FrontendClient {
        return FrontendClient(
            masterCredentialsProvider.getCredentials(Environment.RC),
            Environment.RC,
            baseUrlDispatcher,
            contextUtils,
            analyticsHelper,
            tldResolver,
            applicationDetailsProvider
        )
    }

    /**
     * Key 30 holds the team production backend client.
     */
    @Provides
    @IntoMap
    @IntKey(30)
    fun provideTeamProductionBackendClient(
        okHttpClient: OkHttpClient,
        baseUrlDispatcher: BaseUrlDispatcher,
        backendParser: ApiResponseParser,
        backendReporter: ResultAnalyticsReporter,
        analyticsHelper: AnalyticsHelper,
        contextUtils: UiLanguageProvider,
        properties: PassportProperties,
        applicationDetailsProvider: ApplicationDetailsProvider,
        masterCredentialsProvider: EnvironmentCredentialsSource
    ): AuthApiClient {
        return AuthApiClient(
            okHttpClient,
            ApiRequester(Environment.TEAM_PRODUCTION, baseUrlDispatcher),
            masterCredentialsProvider.getCredentials(Environment.TEAM_PRODUCTION),
            backendParser,
            backendReporter,
            analyticsHelper,
            contextUtils,
            applicationDetailsProvider
        )
    }

    /**
     * Frontend client for key 30.
     */
    @Provides
    @IntoMap
    @IntKey(30)
    fun provideTeamProductionFrontendClient(
        contextUtils: UiLanguageProvider,
        analyticsHelper: AnalyticsHelper,
        tldResolver: RegionResolver,
        baseUrlDispatcher: BaseUrlDispatcher,
        applicationDetailsProvider: ApplicationDetailsProvider,
        masterCredentialsProvider: EnvironmentCredentialsSource
    ): FrontendClient {
        return FrontendClient(
            masterCredentialsProvider.getCredentials(Environment.TEAM_PRODUCTION),
            Environment.TEAM_PRODUCTION,
            baseUrlDispatcher,
            contextUtils,
            analyticsHelper,
            tldResolver,
            applicationDetailsProvider
        )
    }

    /**
     * Key 40 holds the team testing backend client.
     */
    @Provides
    @IntoMap
    @IntKey(40)
    fun provideTeamTestingBackendClient(
        okHttpClient: OkHttpClient,
        baseUrlDispatcher: BaseUrlDispatcher,
        backendParser: ApiResponseParser,
        backendReporter: ResultAnalyticsReporter,
        analyticsHelper: AnalyticsHelper,
        contextUtils: UiLanguageProvider,
        properties: PassportProperties,
        applicationDetailsProvider: ApplicationDetailsProvider,
        masterCredentialsProvider: EnvironmentCredentialsSource
    ): AuthApiClient {
        return AuthApiClient(
            okHttpClient,
            ApiRequester(Environment.TEAM_TESTING, baseUrlDispatcher),
            masterCredentialsProvider.getCredentials(Environment.TEAM_TESTING),
            backendParser,
            backendReporter,
            analyticsHelper,
            contextUtils,
            applicationDetailsProvider
        )
    }

    /**
     * Frontend client for key 40.
     */
    @Provides
    @IntoMap
    @IntKey(40)
    fun provideTeamTestingFrontendClient(
        contextUtils: UiLanguageProvider,
        analyticsHelper: AnalyticsHelper,
        tldResolver: RegionResolver,
        baseUrlDispatcher: BaseUrlDispatcher,
        applicationDetailsProvider: ApplicationDetailsProvider,
        masterCredentialsProvider: EnvironmentCredentialsSource
    ): FrontendClient {
        return FrontendClient(
            masterCredentialsProvider.getCredentials(Environment.TEAM_TESTING),
            Environment.TEAM_TESTING,
            baseUrlDispatcher,
            contextUtils,
            analyticsHelper,
            tldResolver,
            applicationDetailsProvider
        )
    }

    @Provides
    fun provideClientMap(
        backendClients: Map<Int, @JvmSuppressWildcards AuthApiClient>,
        frontendClientMap: Map<Int, @JvmSuppressWildcards FrontendClient>
    ): EnvironmentClients {
        // The builder is filled inside apply and build() runs only after both loops have added
        // their entries.
        return EnvironmentClients.Builder().apply {
            // Each key goes through Environment.from. For key 10 this must yield the same
            // Environment.TESTING that its provider used, and each backend client is registered
            // through withClient.
            for ((key, value) in backendClients) withClient(Environment.from(key), value)
            // The frontend map goes in through withConfig in a separate loop, so an environment
            // found in only one map still gets that entry. With the providers here, all five keys
            // appear in both maps.
            for ((key, value) in frontendClientMap) withConfig(Environment.from(key), value)
        }.build()
    }

    /**
     * Unscoped, so each injection site gets its own ApiResponseParser built on the shared tracker
     * and clock.
     */
    @Provides
    fun provideBackendParser(
        appAnalyticsTracker: AppAnalyticsTracker,
        clock: TimeProvider
    ): ApiResponseParser {
        return ApiResponseParser(appAnalyticsTracker, clock)
    }

    /**
     * Singleton scope makes the whole component share one client instance, and with it one OkHttp
     * connection pool and dispatcher.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(properties: PassportProperties): OkHttpClient {
        // Builds on the builder held by PassportProperties, so settings configured there reach
        // every request. The connect, read and write timeouts, each 30 seconds, are applied last
        // before build.
        return properties.okHttpClientBuilder.connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).build()
    }

    /**
     * Exposes DefaultResultReporter only through the ResultAnalyticsReporter type, so the backend
     * providers above depend on the interface alone.
     */
    @Provides
    fun provideBackendReporter(
        appAnalyticsTracker: AppAnalyticsTracker
    ): ResultAnalyticsReporter {
        return DefaultResultReporter(appAnalyticsTracker)
    }

    /**
     * Picks a CredentialStore based on Google Play availability. The provider is unscoped, so the
     * check runs again on every injection.
     */
    @Provides
    fun provideSocialAuthenticator(
        eventReporter: PassportAnalyticsReporter,
        applicationContext: Context
    ): CredentialStore {
        // When Google Play is available, the event reporter goes to NativeSocialAuthenticator.
        return if (ConnectivityUtils.isGooglePlayAvailable(applicationContext)) {
            NativeSocialAuthenticator(eventReporter)
        } else {
            // Otherwise FallbackSocialAuthenticator is used, which takes no reporter.
            FallbackSocialAuthenticator()
        }
    }

    /**
     * Uses the same Google Play check as provideSocialAuthenticator, so on one device both helpers
     * take the same branch.
     */
    @Provides
    fun provideSmartLockInterface(
        eventReporter: PassportAnalyticsReporter,
        applicationContext: Context
    ): SmartLockInterface {
        return if (ConnectivityUtils.isGooglePlayAvailable(applicationContext))
            // Only this branch receives the event reporter, while StubSmartLockInterface is built
            // without arguments.
            GoogleApiClientSmartLockInterface(eventReporter)
        else
            StubSmartLockInterface()
    }

    /**
     * A singleton that wraps the singleton OkHttpClient, so every OkHttpRequestUseCase shares this
     * one instance.
     */
    @Provides
    @Singleton
    fun provideBaseOkHttpUseCase(
        coroutineDispatchers: CoroutineDispatchers,
        okHttpClient: OkHttpClient
    ): BaseOkHttpUseCase {
        return BaseOkHttpUseCase(coroutineDispatchers, okHttpClient)
    }

    /**
     * A singleton, so every ApiRequester and FrontendClient built in this module receives the same
     * DefaultBaseUrlDispatcher. Dagger constructs the impl argument itself.
     */
    @Provides
    @Singleton
    open fun bindBaseUrlDispatcher(impl: DefaultBaseUrlDispatcher): BaseUrlDispatcher = impl

    /**
     * A singleton BitmapLoader that reuses the shared OkHttpClient, so bitmap loading draws on the
     * same connection pool and timeouts as the backend clients.
     */
    @Provides
    @Singleton
    fun provideHttpRequester(okHttpClient: OkHttpClient): BitmapLoader =
        BitmapLoader(okHttpClient)

    /**
     * An unscoped binding: unless MasterTokenTombstoneManagerImpl carries its own scope, each
     * injection gets a fresh instance.
     */
    @Provides
    open fun bindBackendRequester(impl: MasterTokenTombstoneManagerImpl): MasterTokenTombstoneManager = impl

    /**
     * Unscoped, so each caller gets a new OkHttpRequestUseCase, but all of them delegate to the
     * single BaseOkHttpUseCase.
     */
    @Provides
    fun provideNetworkUseCase(
        coroutineDispatchers: CoroutineDispatchers,
        baseOkHttpUseCase: BaseOkHttpUseCase
    ): OkHttpRequestUseCase {
        return OkHttpRequestUseCase(coroutineDispatchers, baseOkHttpUseCase)
    }

    private companion object
}
