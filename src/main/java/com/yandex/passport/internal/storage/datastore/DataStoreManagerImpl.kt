package com.yandex.passport.internal.storage.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first

class DataStoreManagerImpl(private val dataStore: DataStore<Preferences>) : DataStoreManager {

    override suspend fun <T> get(entry: DataStoreEntry<T>): T =
        dataStore.data.first()[entry.key] ?: entry.defaultValue

    override suspend fun <T> set(key: Preferences.Key<T>, value: T) {
        dataStore.edit { it[key] = value }
    }

    override suspend fun <T> remove(key: Preferences.Key<T>) {
        dataStore.edit { it.remove(key) }
    }
}
