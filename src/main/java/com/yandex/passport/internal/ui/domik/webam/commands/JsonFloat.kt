/*
 * Reads an optional JSON number as a Float, or returns null when the key is absent.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import org.json.JSONObject

internal fun JSONObject.optFloat(key: String) = when {
    this.has(key) -> getDouble(key).toFloat()
    else -> null
}
