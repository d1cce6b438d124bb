/*
 * Supplies key-value stores by wrapping, in a SharedPrefsStore, the SharedPreferences the given
 * function returns for each store name.
 */
package com.yandex.xplat.common

import android.content.SharedPreferences

class SharedPreferencesProvider(private val sharedPreferences: (String) -> SharedPreferences): KeyValueStoreProvider {

    override fun getStore(name: String): KeyValueStore {
        return SharedPrefsStore(sharedPreferences(name))
    }

}
