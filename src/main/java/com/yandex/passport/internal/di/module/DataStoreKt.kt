package com.yandex.passport.internal.di.module

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Preferences DataStore on the file "yandex-datastore"; the delegate keeps one instance per
 * process.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore("yandex-datastore")
