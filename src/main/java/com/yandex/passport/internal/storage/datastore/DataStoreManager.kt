package com.yandex.passport.internal.storage.datastore

import androidx.datastore.preferences.core.Preferences

interface DataStoreManager {
    suspend fun <T> get(entry: DataStoreEntry<T>): T

    suspend fun <T> set(key: Preferences.Key<T>, value: T)

    suspend fun <T> remove(key: Preferences.Key<T>)
}
