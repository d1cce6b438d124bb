package com.yandex.passport.sloth.command

import org.json.JSONObject

/**
 * A plain text answer, sent to the page under "value".
 */
data class TextResponse(
    val text: String
) : CommandResult {
    override fun serialize(): String = JSONObject().put("value", text).toString()
}
