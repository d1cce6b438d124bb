/*
 * Wires the flag subsystem together through static factory and action methods. createFlagsStore
 * builds file-backed storage, and createFlagsSync wraps it with a network client for fetchFlags.
 * createFlagsProvider builds an EntryState from stores, registered flags and condition parameters.
 * activateFlags loads the stored config into that EntryState and installs it as the global
 * resolver. Both fetchFlags and activateFlags report their promises to GlobalFlags.perfLogger
 * under fixed event names.
 */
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
        fun createFlagsProvider(environment: MetricaEnvironment, prefsProvider: KeyValueStoreProvider, params: Map<String, Value>, jsonSerializerProtocol: JsonSerializer): EntryState {
            val serializer = JsonCodec(jsonSerializerProtocol)
            // Exposure records and developer flag overrides live in two separately named stores
            // from the same provider.
            val exposedFlagLogStore = ExposedFlagLogStore(prefsProvider.getStore("xmail_exposed_flag_logs"))
            val iterable =
                FlagRegistry.instance.getFlagList()
            // Only names of flags in FlagRegistry are collected; the reporter later drops logs for
            // any other flag.
            val list = mutableListOf<String>()
            for (flag in iterable) {
                list.add(flag.name)
            }
            val registeredFlags = wrap(list)

            val reporter = ExposedFlagsReporter(registeredFlags, exposedFlagLogStore, environment, serializer)
            val checker = ConditionChecker(params)
            var flagStore = PrefsFlagStore(prefsProvider.getStore("xmail_flags_dev_settings"), serializer)

            return EntryState(reporter, checker, flagStore)
        }

        fun createFlagsStore(fs: FileSystem, jsonSerializer: JsonSerializer) : FlagStorage {
            val serializer = JsonCodec(jsonSerializer)
            val paths = FlagsFilePaths.createPaths(fs)
            return FlagsStore(fs, paths, serializer)
        }

        fun fetchFlags(flagsSync: FlagsRepository, client: String, uuid: String, platform: PlatformInfo, conditionParameters: Map<String, Value> = mutableMapOf(), deviceId: String? = null) : Promise<Unit> {
            // The client id is set globally before the fetch begins, so code reading
            // GlobalFlags.clientId during the fetch sees this client. Omitted arguments pass an
            // empty parameter map and a null device id.
            GlobalFlags.clientId = client
            return GlobalFlags.perfLogger.trackEvent("fetch_flags", flagsSync.fetchFlags(client, uuid, platform, conditionParameters, deviceId))
        }

        fun createFlagsSync(network: NetworkClient, storage: FlagStorage): FlagsRepository {
            return FlagsRepository(network, storage)
        }

        fun activateFlags(flagsStore: FlagStorage, flagsProvider: EntryState): Promise<Unit> {
            // After activation succeeds, the provider is updated before it is installed as the
            // resolver, so lookups through FlagResolverRegistry never reach it without the new
            // flags.
            return GlobalFlags.perfLogger.trackEvent("activate_flags", flagsStore.activate().map { flagsResponse: ParsedFlags ->
                flagsProvider.update(flagsResponse);
                FlagResolverRegistry.resolver = flagsProvider;
                ResultFactory.unit()
            })
        }
    }
}
