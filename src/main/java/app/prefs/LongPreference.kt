/*
 * Stores a Long in SharedPreferences, while PreferenceDelegate handles the key, default and
 * caching.
 */
package app.prefs

import android.content.SharedPreferences

class LongPreference(
    sharedPreferences: SharedPreferences,
    defaultValue: Long,
    name: String?,
    commit: Boolean
) : PreferenceDelegate<Long>(sharedPreferences, defaultValue, name, commit) {
    override fun SharedPreferences.writeValue(name: String, value: Long, commit: Boolean) {
        edit().run {
            putLong(name, value)
            // commit writes synchronously, and apply queues the write in the background.
            if (commit) commit() else apply()
        }
    }

    override fun SharedPreferences.readValue(name: String, defaultValue: Long): Long =
        getLong(name, defaultValue)
}
