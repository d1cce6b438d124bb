package miterel

import com.yandex.xplat.common.JsonArray
import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.JsonStringValue
import com.yandex.xplat.common.JsonValueType

/**
 * Reads the parts of a flags response: each configuration is an object with an optional
 * "condition" string, a "logs" object of strings and a "flags" object of flag values. Entries of
 * another shape are skipped.
 */
object ResponseParser {
    fun parseConfigurations(items: JsonArray): List<ResponseConfiguration> {
        val result = mutableListOf<ResponseConfiguration>()
        for (item in items.items) {
            if (item.kind != JsonValueType.map) {
                continue
            }
            val map = item as JsonObject
            val flags = map["flags"]
            result.add(
                ResponseConfiguration(
                    ConfigSource.response,
                    map.getString("condition"),
                    parseLogs(map["logs"] as? JsonObject),
                    if (flags is JsonObject) flags.map else mutableMapOf<String, JsonNode>()
                )
            )
        }
        return result
    }

    fun parseLogs(logs: JsonObject?): Map<String, String> {
        val result = mutableMapOf<String, String>()
        logs?.map?.forEach { (key, value) ->
            if (value is JsonStringValue) {
                result[key] = value.value
            }
        }
        return result
    }
}
