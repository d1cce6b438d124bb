/*
 * Stores a Boolean in SharedPreferences, while PreferenceDelegate handles the key, default and
 * caching.
 */
package app.prefs

import android.content.SharedPreferences

class BooleanPreference(
    sharedPreferences: SharedPreferences,
    defaultValue: Boolean,
    name: String?,
    commit: Boolean
) : PreferenceDelegate<Boolean>(sharedPreferences, defaultValue, name, commit) {
    override fun SharedPreferences.writeValue(name: String, value: Boolean, commit: Boolean) {
        edit().run {
            putBoolean(name, value)
            // commit writes synchronously, and apply queues the write in the background.
            if (commit) commit() else apply()
        }
    }

    override fun SharedPreferences.readValue(name: String, defaultValue: Boolean): Boolean =
        getBoolean(name, defaultValue)

}
