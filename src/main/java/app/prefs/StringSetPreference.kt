/*
 * Stores a string set in SharedPreferences, while PreferenceDelegate handles the key, default and
 * caching.
 */
package app.prefs

import android.content.SharedPreferences

internal class StringSetPreference(
    sharedPreferences: SharedPreferences,
    defaultValue: Set<String>,
    name: String?,
    commit: Boolean
) : PreferenceDelegate<Set<String>>(sharedPreferences, defaultValue, name, commit) {
    override fun SharedPreferences.writeValue(name: String, value: Set<String>, commit: Boolean) {
        edit().run {
            putStringSet(name, value)
            if (commit) commit() else apply()
        }
    }

    /**
     * getStringSet is nullable in its signature, so the default is applied again if it returns
     * null.
     */
    override fun SharedPreferences.readValue(name: String, defaultValue: Set<String>): Set<String> =
            getStringSet(name, defaultValue) ?: defaultValue
}
