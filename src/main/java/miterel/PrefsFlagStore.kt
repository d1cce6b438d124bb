/*
 * Keeps an in-memory map of flag overrides loaded from a key-value store in which each entry holds
 * a JSON string. refresh rebuilds the map: it skips entries that are not strings, parses each
 * string, and keeps only the value field of a JSON object. Anything else is logged and left out.
 * getFlags returns the live map, so the map callers hold changes with each refresh.
 */
package miterel

import com.yandex.xplat.common.JsonCodec
import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.KeyValueStore
import com.yandex.xplat.common.LoggerRegistry
import com.yandex.xplat.common.StringValidator
import com.yandex.xplat.common.forEachEntry
import com.yandex.xplat.common.setEntry
import com.yandex.xplat.common.JsonConversions

internal class PrefsFlagStore(
    private val prefs: KeyValueStore,
    private val serializer: JsonCodec,
) {
    private val flags = mutableMapOf<String, JsonNode>()

    fun getFlags(): Map<String, JsonNode> {
        return flags
    }

    private fun loadFlagsFromPrefs(): Map<String, JsonNode> {
        val loaded = mutableMapOf<String, JsonNode>()

        prefs.getAll().forEachEntry { value, flagName ->
            if (!StringValidator.isString(value)) {
                return@forEachEntry
            }

            val parseResult = serializer.parse(value as String)

            if (parseResult.isSuccess()) {
                val flagValue = extractValue(parseResult.getValue())
              
                if (flagValue != null) {
                    // For example, a stored string {"value": true} yields the JSON node true under
                    // that flag's name.
                    loaded.setEntry(flagName, flagValue)       
                } else {
                    // Parsed JSON that is not an object, or yields no value field, is logged in
                    // its text form.
                    LoggerRegistry.logError("Couldn't deserialize value for flag \"${flagName}\":\n${JsonConversions.toJsonString(parseResult.getValue())}")
                }
            } else {
                LoggerRegistry.logError("Couldn't deserialize value for flag \"${flagName}\":\n${parseResult.getError().message}")
            }
        }

        return loaded
    }

    fun refresh() {
        // Clearing first drops flags whose entries were removed from the store since the last
        // refresh.
        flags.clear()
        loadFlagsFromPrefs().forEachEntry { value, flagName ->
            flags.setEntry(flagName, value)
        }
    }

    private fun extractValue(jsonItem: JsonNode): JsonNode? {
        if (jsonItem is JsonObject) {
            return jsonItem.get("value")
        }
        return null
    }
}
