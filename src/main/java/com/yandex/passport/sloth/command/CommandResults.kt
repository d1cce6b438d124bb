/*
 * Builders for command results: a JSON-backed CommandOutcome, or a MapResult made from key-value
 * pairs.
 */
package com.yandex.passport.sloth.command

import org.json.JSONObject

fun jsonResult(init: JSONObject.() -> Unit): CommandOutcome = CommandOutcome(
    data = JSONObject().apply(init)
)

fun emptyResult(): CommandResult = CommandOutcome(
    data = JSONObject()
)

fun mapResult(vararg pairs: Pair<String, Any>): MapResult = MapResult(
    data = pairs.toMap()
)
