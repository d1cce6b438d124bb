/*
 * Property delegate for any type stored as a string in SharedPreferences. reader turns the stored
 * string into T and writer turns T back, and the value is kept in memory after the first read.
 */
package app.prefs

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class ConvertingPreference<T>(
    private val sharedPreferences: SharedPreferences,
    private val defaultValue: T,
    private val name: String?,
    private val commit: Boolean,
    private val reader: (String) -> T,
    private val writer: (T) -> String?) : ReadWriteProperty<Any?, T> {

    private fun writeToPrefs(name: String, value: T) {
        val editor = sharedPreferences.edit()
        // A null value removes the key, so a later read falls back to the default.
        if (value != null) {
            editor.putString(name, writer(value))
        } else {
            editor.remove(name)
        }

        if (commit) editor.commit() else editor.apply()
    }

    private var cachedValue: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            cachedValue ?: run {
                val pref = name ?: property.name
                // A missing key yields the default without caching it, so each get reads the
                // preferences again until a value is stored.
                readFromPrefs(pref).also { cachedValue = it }
                        ?: defaultValue
            }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // The cache is updated before the write, so gets see the new value even while apply is
        // still pending.
        cachedValue = value
        val pref = name ?: property.name
        writeToPrefs(pref, value)
    }

    private fun readFromPrefs(name: String): T? {
        val str = sharedPreferences.getString(name, null)
        return if (str != null) reader(str) else null
    }
}
