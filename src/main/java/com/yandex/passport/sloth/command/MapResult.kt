/*
 * Result holding a key-value map, serialized as one JSON object.
 */
package com.yandex.passport.sloth.command

import org.json.JSONObject

data class MapResult(
    val data: Map<String, Any>
) : CommandResult {
    override fun serialize(): String  = JSONObject(data).toString()
}
