/*
 * Adapts an Android SharedPreferences editor to KeyValueEditor, returning itself from each change
 * so calls chain; changes stay pending until apply.
 */
package com.yandex.xplat.common

import android.content.SharedPreferences

internal class SharedPrefsEditor(private val editor: SharedPreferences.Editor) : KeyValueEditor {
    override fun putString(key: String, value: ValueSet<String>): KeyValueEditor {
        editor.putStringSet(key, value.values)
        return this
    }

    override fun remove(key: String): KeyValueEditor {
        editor.remove(key)
        return this
    }

    /**
     * SharedPreferences updates memory at once and writes to disk asynchronously.
     */
    override fun apply() {
        editor.apply()
    }
}
