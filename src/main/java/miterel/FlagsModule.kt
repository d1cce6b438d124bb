package miterel

import com.yandex.xplat.common.FileSystem
import com.yandex.xplat.common.JsonCodec
import com.yandex.xplat.common.JsonSerializer
import com.yandex.xplat.common.KeyValueStoreProvider
import com.yandex.xplat.common.NetworkClient
import com.yandex.xplat.common.PlatformInfo
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.ResultFactory
import com.yandex.xplat.common.wrap

class FlagsModule {
    companion object {
        /**
         * Wires reporter, checker and prefs-backed flag store together; reporting is limited to
         * names in FlagRegistry.
         */
        fun createProvider(metricaEnvironment: MetricaEnvironment, prefsProvider: KeyValueStoreProvider, conditionParameters: MutableMap<String, Value>, jsonSerializer: JsonSerializer): EntryState {
            val serializer = JsonCodec(jsonSerializer)
            // Exposure history and developer flag values live in separate prefs stores.
            val exposedFlagLogStore = ExposedFlagLogStore(prefsProvider.getStore("xmail_exposed_flag_logs"))
            val iterable =
                FlagRegistry.instance.getFlagList()
            val list = mutableListOf<String>()
            for (flag in iterable) {
                list.add(flag.name)
            }
            val registeredFlags = wrap(list)

            val reporter = ExposedFlagsReporter(registeredFlags, exposedFlagLogStore, metricaEnvironment, serializer)
            val checker = ConditionChecker(conditionParameters)
            var flagStore = PrefsFlagStore(prefsProvider.getStore("xmail_flags_dev_settings"), serializer)

            return EntryState(reporter, checker, flagStore)
        }

        fun createFlagStore(fs: FileSystem, jsonSerializer: JsonSerializer) : FlagStorage {
            val serializer = JsonCodec(jsonSerializer)
            val paths = FlagsFilePaths.createPaths(fs)
            return FlagsStore(fs, paths, serializer)
        }

        /**
         * Sets GlobalFlags.clientId before fetching, so it stays set even if the fetch fails; the
         * fetch is timed as "fetch_flags".
         */
        fun fetchFlags(flagsSync: FlagsRepository, client: String, uuid: String, platform: PlatformInfo, conditionParameters: Map<String, Value> = mutableMapOf(), deviceId: String? = null) : Promise<Unit> {
            GlobalFlags.clientId = client
            return GlobalFlags.perfLogger.trackEvent("fetch_flags", flagsSync.fetchFlags(client, uuid, platform, conditionParameters, deviceId))
        }

        fun createFlagsSync(unauthorizedNetwork: NetworkClient, flagStore: FlagStorage): FlagsRepository {
            return FlagsRepository(unauthorizedNetwork, flagStore)
        }

        fun activateFlags(flagsStore: FlagStorage, flagsProvider: EntryState): Promise<Unit> {
            // Timed as "activate_flags".
            return GlobalFlags.perfLogger.trackEvent("activate_flags", flagsStore.activate().map { flagsResponse: FlagsResponse ->
                flagsProvider.update(flagsResponse);
                FlagResolverRegistry.resolver = flagsProvider;
                ResultFactory.unit()
            })
        }
    }
}
