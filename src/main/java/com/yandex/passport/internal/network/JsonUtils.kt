/*
 * Reads optional string fields from org.json objects, treating a missing key, a JSON null and an
 * empty string all as Kotlin null.
 */
package com.yandex.passport.internal.network

import org.json.JSONException
import org.json.JSONObject

internal object JsonUtils {

    /**
     * Get non-null, non-empty string from json by key
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun optNonEmptyString(json: JSONObject, key: String): String? {
        return if (json.has(key)) {
            // Checking isNull first keeps a JSON null value from ever reaching getString.
            if (json.isNull(key)) {
                null
            } else {
                json.getString(key)?.takeIf { it.isNotEmpty() }
            }
        } else {
            null
        }
    }
}

/**
 * Kotlin extension form of the same lookup, for calls on a JSONObject receiver.
 */
internal fun JSONObject.optNonEmptyString(key: String): String? = JsonUtils.optNonEmptyString(this, key)
