/*
 * Turns a flags response JSON into parsed configurations and logs. It first checks the item's
 * shape with parseRawFlags and returns null when the shape is wrong.
 */
package miterel

import com.yandex.xplat.common.JsonArray
import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.JsonValueType

fun parseFlags(item: JsonNode): ParsedFlags? {
    val raw = parseRawFlags(item) ?: return null

    val configurations = ResponseParser.parseConfigurations(raw.rawConfigurations)
    val logs = ResponseParser.parseLogs(raw.rawLogs)
    return ParsedFlags(configurations, logs)
}

fun parseRawFlags(item: JsonNode): RawFlagsContainer? {
    if (item.kind != JsonValueType.map) {
        return null
    }

    val map = item as JsonObject
    val configurations = map["configurations"]
    // A missing or non-array configurations field rejects the whole item.
    if (configurations == null || configurations.kind != JsonValueType.array) {
        return null
    }

    val logs = map["logs"]
    // Logs may be absent, but if present they must be an object.
    if (logs != null && logs.kind != JsonValueType.map) {
        return null
    }

    // The casts rely on the kind checks above; logs stays null when the field is absent.
    return RawFlagsContainer(configurations as JsonArray, logs as JsonObject?)
}
