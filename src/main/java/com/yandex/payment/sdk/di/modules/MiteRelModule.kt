/*
 * Dagger module that wires a feature-flag subsystem. It provides a network client for a fixed base
 * URL and path, file-backed flag storage, a SharedPreferences key-value store, and condition
 * parameters read from the context. The sync repository combines the network client with the
 * storage. The flags provider combines the preferences store, the parameters and a Metrica
 * environment that writes each key and value to a Metrica reporter.
 */
package com.yandex.payment.sdk.di.modules

import android.content.Context

import com.yandex.metrica.YandexMetricaInternal
import com.yandex.payment.sdk.PaymentSdkEnvironment
import com.yandex.payment.sdk.utils.StethoProxyRealImpl
import com.yandex.payment.sdk.miterel.MiteRelConditionParameters
import com.yandex.xplat.common.FileSystem
import com.yandex.xplat.common.FileSystemImpl
import com.yandex.xplat.common.HttpClientFactory
import com.yandex.xplat.common.KeyValueStoreProvider
import com.yandex.xplat.common.MoshiJsonSerializer
import com.yandex.xplat.common.NetworkClient
import com.yandex.xplat.common.NetworkClientImpl
import com.yandex.xplat.common.NetworkConfig
import com.yandex.xplat.common.PathNormalizer
import com.yandex.xplat.common.SharedPreferencesProvider
import com.yandex.xplat.payment.sdk.MiteRelEventPromiseWrapper

import dagger.Module
import dagger.Provides

import miterel.EntryState
import miterel.FlagStorage
import miterel.FlagsModule
import miterel.GlobalFlags
import miterel.MetricaEnvironment
import miterel.FlagsRepository
import miterel.Value

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

@Module
class MiteRelModule(
    private val context: Context,
    private val environment: PaymentSdkEnvironment
) {

    /*
    * MiteRel
    * */
    @Provides
    fun provideFlagsSync(
        network: NetworkClient,
        flagsStore: FlagStorage
    ): FlagsRepository =
        FlagsModule.createFlagsSync(
            network = network,
            storage = flagsStore
        )

    /**
     * The anonymous MetricaEnvironment is the only link from the flags provider to Metrica.
     */
    @Provides
    fun provideFlagsProvider(prefsProvider: KeyValueStoreProvider,
        params: Map<String, Value>
    ): EntryState =
        FlagsModule.createFlagsProvider(
            environment = object : MetricaEnvironment {
                override fun setEnvironmentValues(keysAndValue: Map<String, String>) {
                    // The reporter is looked up again on every call, and each pair is put
                    // separately; an empty map puts nothing.
                    val reporter = YandexMetricaInternal.getReporter(context, "YOUR_METRICA_API_KEY")
                    keysAndValue.forEach {
                        reporter.putAppEnvironmentValue(it.key, it.value)
                    }
                }
            },
            prefsProvider = prefsProvider,
            params = params,
            jsonSerializerProtocol = MoshiJsonSerializer()
        )

    @Provides
    fun provideFlagsStore(): FlagStorage {
        // The same FileSystemImpl is passed as both the first and the third argument to
        // FileSystem.
        val fileSystemImpl = FileSystemImpl(context)
        val fileSystem = FileSystem(fileSystemImpl, PathNormalizer(), fileSystemImpl)
        val store = FlagsModule.createFlagsStore(
            fileSystem, MoshiJsonSerializer())
        return store
    }

    @Provides
    fun provideNetwork(networkConfig: NetworkConfig): NetworkClient {
        // requireNotNull throws IllegalArgumentException if the base constant does not parse as an
        // HttpUrl. The path constant is appended as an already-encoded segment before the result
        // is converted to java.net.URL.
        val baseUrl = requireNotNull(FLAGS_BASE_URL.toHttpUrlOrNull()).newBuilder().addEncodedPathSegment(FLAGS_PATH).build().toUrl()
        val serializerProtocol = MoshiJsonSerializer()
        return NetworkClientImpl(baseUrl, networkConfig, serializerProtocol)
    }

    /**
     * Console logging is always off for this client, whatever ConsoleLoggingMode the base graph
     * holds, and no interceptors are added.
     */
    @Provides
    fun provideNetworkConfig(): NetworkConfig =
        NetworkConfig(
            isConsoleLoggingEnabled = false,
            sslContextCreator = HttpClientFactory.create(environment == PaymentSdkEnvironment.TESTING),
            interceptors = listOf(),
            stethoProxy = StethoProxyRealImpl.instance
        )

    @Provides
    fun providePrefsProvider(): KeyValueStoreProvider =
        SharedPreferencesProvider { id -> context.getSharedPreferences(id, Context.MODE_PRIVATE) }

    @Provides
    fun providesConditions(): Map<String, Value> =
        MiteRelConditionParameters(context).buildMap()

    /**
     * provideNetwork combines these two constants into the flags base URL.
     */
    companion object {
        private const val FLAGS_BASE_URL = "https://flags.example"
        private const val FLAGS_PATH = "api/mobile/"
    }

    /**
     * GlobalFlags is shared, so constructing any MiteRelModule replaces the perf logger, and the
     * most recent instance's logger wins.
     */
    init {
        GlobalFlags.perfLogger = MiteRelEventPromiseWrapper()
    }
}
