/*
 * Removes blacklisted keys from the caller's super args map in place, then merges the remaining
 * entries into the JSON string. An empty map returns the JSON unchanged without any merge.
 */
package app.analytics

import androidx.annotation.AnyThread
import app.json.ExtraPropertiesMerger

class SuperArgsFilter(vararg blacklistSuperArgs: String) {
    private val blacklist: List<String> = blacklistSuperArgs.toList()

    @AnyThread
    fun filterArgs(jsonValue: String, superArgs: MutableMap<String, Any>): String? {
        return if (superArgs.isEmpty()) {
            jsonValue
        } else {
            for (key in blacklist) {
                superArgs.remove(key)
            }
            ExtraPropertiesMerger.mergeExtraProperties(jsonValue, superArgs)
        }
    }
}
