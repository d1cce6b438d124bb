/*
 * Fixed result, serialized as a JSON object whose status field is "ok".
 */
package com.yandex.passport.sloth.command

import app.json2.putString
import org.json.JSONObject

internal object OkResult : CommandResult {
    override fun serialize(): String = JSONObject().apply {
        putString(
            name = "status",
            value = "ok",
        )
    }.toString()
}
