/*
 * Stores string overrides for experiment flags, one per key, in the private SharedPreferences file
 * experiments_overrides. Every write uses apply, which commits asynchronously.
 */
package com.yandex.passport.internal.flags.experiments

import android.content.Context

class ExperimentsOverrides(context: Context) {

    private val preferences =
        context.getSharedPreferences("experiments_overrides", Context.MODE_PRIVATE)

    fun clear() {
        preferences.edit().clear().apply()
    }

    fun getOverride(key: String): String? {
        return preferences.getString(key, null)
    }

    fun hasOverride(key: String) = preferences.contains(key)

    fun setOverride(key: String, value: String?) {
        // A null value deletes the key, so hasOverride returns false for it afterwards.
        if (value == null) preferences.edit().remove(key).apply()
        else preferences.edit().putString(key, value).apply()
    }

    /**
     * Each entry gets its own editor and apply call.
     */
    fun setOverrides(map: Map<String, String>) {
        for ((key, value) in map) {
            setOverride(key, value)
        }
    }

    companion object
}
