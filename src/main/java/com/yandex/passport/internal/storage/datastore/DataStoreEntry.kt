package com.yandex.passport.internal.storage.datastore

import androidx.datastore.preferences.core.Preferences

/**
 * A preferences key and the value read when the key is absent.
 */
class DataStoreEntry<T>(val key: Preferences.Key<T>, val defaultValue: T)
