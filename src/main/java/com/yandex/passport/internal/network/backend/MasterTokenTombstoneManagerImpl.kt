/*
 * Keeps a set of application ids for each master token in a preferences DataStore, under a
 * string-set key named by the token itself. Adding an entry puts the current application id into
 * that token's set. Checking reports the token valid only when the current id is absent from the
 * set. Removing deletes the whole set, which clears the entry for every application. A null token
 * is ignored on write and treated as invalid on read.
 */
package com.yandex.passport.internal.network.backend

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.internal.storage.datastore.DataStoreEntry
import com.yandex.passport.internal.storage.datastore.DataStoreManager

internal class MasterTokenTombstoneManagerImpl(
    private val dataStoreManager: DataStoreManager,
    private val applicationDetailsProvider: ApplicationDetailsProvider
) : MasterTokenTombstoneManager {

    private fun tombstoneStore(masterToken: String): DataStoreEntry<Set<String>> {
        return DataStoreEntry(
            key = stringSetPreferencesKey(masterToken),
            defaultValue = emptySet()
        )
    }

    override suspend fun addHostWithInvalidMasterToken(masterToken: String?) {
        masterToken ?: return
        val tombstoneStore = tombstoneStore(masterToken) ?: return
        val hosts = dataStoreManager.get(tombstoneStore).toMutableSet()
        hosts.add(applicationDetailsProvider.applicationId)
        dataStoreManager.set(tombstoneStore.key, hosts)
    }

    override suspend fun removeTombstone(masterToken: String?) {
        masterToken ?: return
        val key: Preferences.Key<Set<String>> = stringSetPreferencesKey(masterToken)
        key?.let { dataStoreManager.remove(it) }
    }

    override suspend fun isMasterTokenValid(masterToken: String?): Boolean {
        masterToken ?: return false
        val tombstoneStore = tombstoneStore(masterToken) ?: return false
        val hosts = dataStoreManager.get(tombstoneStore)
        // A token with no stored set reads as the empty default, so it counts as valid.
        return !hosts.contains(applicationDetailsProvider.applicationId)
    }

}
