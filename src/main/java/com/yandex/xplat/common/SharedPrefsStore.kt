/*
 * Reads SharedPreferences through KeyValueStore; edit makes a fresh editor on each call, so each
 * batch of changes needs its own apply.
 */
package com.yandex.xplat.common

import android.content.SharedPreferences

internal class SharedPrefsStore(private val prefs: SharedPreferences) : KeyValueStore {
    override fun getAll() = prefs.all.map { (key, value) -> key to value!! }.toMap()
    /**
     * When the key is absent, the default set's values come back wrapped in a new ValueSet.
     */
    override fun getString(key: String, def: ValueSet<String>) = ValueSet<String>(prefs.getStringSet(key, def.values)!!)
    override fun edit(): KeyValueEditor = SharedPrefsEditor(prefs.edit())
}
