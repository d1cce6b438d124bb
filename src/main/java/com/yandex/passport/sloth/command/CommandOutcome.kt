package com.yandex.passport.sloth.command

import org.json.JSONObject

/**
 * A result that answers the page with a JSON object.
 */
data class CommandOutcome(
    val data: JSONObject
) : CommandResult {
    override fun serialize(): String = data.toString()
}
