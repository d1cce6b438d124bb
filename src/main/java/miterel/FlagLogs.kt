/*
 * Turns flag configurations into one JSON string per log key: collectFlagValues maps flag names to
 * their configuration's logs, filterFlagLogs keeps registered flags' log maps, mergeFlagLogs
 * groups values per key, and serializeFlagLogs writes each group as a JSON array string.
 */
package miterel

import com.yandex.xplat.common.JsonArray
import com.yandex.xplat.common.JsonCodec
import com.yandex.xplat.common.ValueSet
import com.yandex.xplat.common.forEachEntry
import com.yandex.xplat.common.setEntry

fun filterFlagLogs(logsByFlagNames: Map<String, Map<String, String>>, registeredFlags: ValueSet<String>): List<Map<String, String>> {
    val result = arrayListOf<Map<String, String>>()
    // Entries arrive as value then key, so flagLogs is the log map and flagName is its key.
    logsByFlagNames.forEachEntry {flagLogs, flagName ->
        if (registeredFlags.contains(flagName)) {
            result.add(flagLogs)
        }
    }
    return result
}

fun collectFlagValues(configurations: List<ResponseConfiguration>): Map<String, Map<String, String>> {
    val result = mutableMapOf<String, Map<String, String>>()
    // When two configurations name the same flag, the later one's logs overwrite the earlier
    // one's.
    configurations.forEach {configuration ->
        configuration.flags.forEachEntry {_, flagName ->
            result.setEntry(flagName, configuration.logs)
        }
    }
    return result
}

fun mergeFlagLogs(flagLogsArray: List<Map<String, String>>): Map<String, ValueSet<String>> {
    val result = mutableMapOf<String, ValueSet<String>>()
    flagLogsArray.forEach{flagLogs ->
        flagLogs.forEachEntry {value, key ->
            val list = result[key] ?: ValueSet<String>()
            // Example: log maps {a:1} and {a:2} leave key a with a ValueSet holding 1 and 2.
            list.add(value)
            result.setEntry(key, list)
        }
    }
    return result
}

fun serializeFlagLogs(serializer: JsonCodec, mergedFlagLogs: Map<String, ValueSet<String>>): Map<String, String> {
    val result = mutableMapOf<String, String>()
    mergedFlagLogs.forEachEntry { values, key ->
        val jsonArray = JsonArray()
        values.forEach { value ->
            jsonArray.addString(value)
        }
        val res = serializer.serialize(jsonArray)
        // A key whose array fails to serialize is left out of the result.
        if (res.isSuccess()) {
            result.setEntry(key, res.getValue())
        }
    }
    return result
}
