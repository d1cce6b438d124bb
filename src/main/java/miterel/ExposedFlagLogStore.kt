/*
 * Persists, per flag key, the set of log values already exposed, in a key-value store where each
 * key holds a value set. isExposed records new values and reports whether anything was added.
 * setExposedFlags prunes the stored sets down to the currently known logs. getExposedFlags reads
 * the whole store back as a map.
 */
package miterel

import com.yandex.xplat.common.CollectionUtils
import com.yandex.xplat.common.KeyValueStore
import com.yandex.xplat.common.ValueSet
import com.yandex.xplat.common.forEachEntry
import com.yandex.xplat.common.keysOf
import com.yandex.xplat.common.setEntry

 internal class ExposedFlagLogStore(private val prefs: KeyValueStore) : FlagExposureTracker {
    /**
     * Returns true if at least one value was not yet stored for its key. For example, stored {a}
     * with input b adds b and returns true, while input a returns false. The editor is applied
     * even when nothing changed.
     */
    override fun isExposed(exposedFlagLogs: Map<String, String>) : Boolean {
        var changed = false
        val editor = prefs.edit()

        exposedFlagLogs.forEachEntry { value, key ->
          val values = ValueSet(prefs.getString(key, ValueSet<String>()))
          if (!values.contains(value)) {
              changed = true
              values.add(value)
              editor.putString(key, values);
          }
        }

        editor.apply();
        return changed;
    }

    override fun setExposedFlags(knownFlagLogs: Map<String, ValueSet<String>>) {
        val editor = prefs.edit();
        // A stored key absent from knownFlagLogs is intersected with an empty set and removed. For
        // example, cached {a,b} with known {b} is rewritten as {b}. An unchanged size leaves the
        // key untouched.
        getExposedFlags().forEachEntry {  cachedValues, key ->
            val valuesToKeep = knownFlagLogs[key] ?: ValueSet<String>()
            val exposedValues = CollectionUtils.intersect(cachedValues, valuesToKeep)
            if (exposedValues.size() == 0) {
                editor.remove(key);
            } else if (exposedValues.size() < cachedValues.size()) {
                editor.putString(key, exposedValues)
            }
        }
        editor.apply()
    }

    override fun getExposedFlags(): Map<String, ValueSet<String>> {
        val map = mutableMapOf<String, ValueSet<String>>()
        // Every key in the store is read as a flag, so the store must hold nothing but these value
        // sets.
        for (flag in prefs.getAll().keysOf()) {
            map.setEntry(flag, prefs.getString(flag, ValueSet<String>()))
        }
        return map;
    }
}
