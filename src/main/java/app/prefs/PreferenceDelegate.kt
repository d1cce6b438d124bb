/*
 * Base property delegate for a single SharedPreferences entry. The first get reads the entry
 * through readValue, later gets return the cached copy, and each set updates the cache and writes
 * through writeValue.
 */
package app.prefs

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class PreferenceDelegate<T>(
    private val sharedPreferences: SharedPreferences,
    private val defaultValue: T,
    private val name: String?,
    private val commit: Boolean
) : ReadWriteProperty<Any?, T> {

    /**
     * Null means the entry has not been read yet. After a non-null read or any set, the
     * preferences are not read again.
     */
    private var cachedValue: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        cachedValue ?: run {
            // The key is the explicit name or, if that is null, the property's own name.
            val pref = name ?: property.name
            sharedPreferences.readValue(pref, defaultValue).also { cachedValue = it }
        }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        cachedValue = value
        val pref = name ?: property.name
        sharedPreferences.writeValue(pref, value, commit)
    }

    abstract fun SharedPreferences.readValue(name: String, defaultValue: T): T
    abstract fun SharedPreferences.writeValue(name: String, value: T, commit: Boolean)
}
