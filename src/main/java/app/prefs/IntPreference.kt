/*
 * Stores an Int in SharedPreferences, while PreferenceDelegate handles the key, default and
 * caching.
 */
package app.prefs

import android.content.SharedPreferences

class IntPreference(
    sharedPreferences: SharedPreferences,
    defaultValue: Int,
    name: String?,
    commit: Boolean
) : PreferenceDelegate<Int>(sharedPreferences, defaultValue, name, commit) {
    override fun SharedPreferences.writeValue(name: String, value: Int, commit: Boolean) {
        edit().run {
            putInt(name, value)
            // commit writes synchronously, and apply queues the write in the background.
            if (commit) commit() else apply()
        }
    }

    override fun SharedPreferences.readValue(name: String, defaultValue: Int): Int =
        getInt(name, defaultValue)

}
