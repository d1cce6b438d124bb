package miterel

import com.yandex.xplat.common.JsonArray
import com.yandex.xplat.common.JsonCodec
import com.yandex.xplat.common.ValueSet
import com.yandex.xplat.common.forEachEntry
import com.yandex.xplat.common.setEntry

/**
 * Keeps the log maps of registered flags only and drops the flag names. A flag missing from
 * registeredFlags adds nothing.
 */
fun filterFlagLogs(logsByFlagNames: Map<String, Map<String, String>>, registeredFlags: ValueSet<String>): List<Map<String, String>> {
    val result = arrayListOf<Map<String, String>>()
    forEachEntry(logsByFlagNames) {flagLogs, flagName ->
        if (registeredFlags.contains(flagName)) {
            result.add(flagLogs)
        }
    }
    return result
}

/**
 * Each flag name in a condition points to that configuration's logs. If several configurations
 * name one flag, the last one wins.
 */
fun collectFlagValues(configurations: List<ResponseConfiguration>): Map<String, Map<String, String>> {
    val result = mutableMapOf<String, Map<String, String>>()
    configurations.forEach {configuration ->
        forEachEntry(configuration.flags) {_, flagName ->
            setEntry(result, flagName, configuration.logs)
        }
    }
    return result
}

/**
 * Joins values per log key across all maps and drops duplicates. Example: [{a:1},{a:1,b:2}] gives
 * a→{1}, b→{2}.
 */
fun mergeFlagLogs(flagLogsArray: List<Map<String, String>>): Map<String, ValueSet<String>> {
    val result = mutableMapOf<String, ValueSet<String>>()
    flagLogsArray.forEach{flagLogs ->
        forEachEntry(flagLogs) {value, key ->
            val list = result[key] ?: ValueSet<String>()
            list.add(value)
            setEntry(result, key, list)
        }
    }
    return result
}

fun serializeFlagLogs(serializer: JsonCodec, mergedFlagLogs: Map<String, ValueSet<String>>): Map<String, String> {
    val result = mutableMapOf<String, String>()
    forEachEntry(mergedFlagLogs) { values, key ->
        val jsonArray = JsonArray()
        values.forEach { value ->
            jsonArray.addString(value)
        }
        // A key whose array fails to serialize is left out of the result.
        val res = serializer.serialize(jsonArray)
        if (res.isSuccess()) {
            setEntry(result, key, res.value)
        }
    }
    return result
}
