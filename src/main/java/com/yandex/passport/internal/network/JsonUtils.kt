package com.yandex.passport.internal.network

import org.json.JSONException
import org.json.JSONObject

internal object JsonUtils {

    /**
     * Get non-null, non-empty string from json by key
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun JSONObject.optNonEmptyString(key: String): String? {
        // Yields null for a missing key, an explicit JSON null or an empty string. A
        // whitespace-only string is returned as is.
        return if (has(key)) {
            if (isNull(key)) {
                null
            } else {
                getString(key)?.takeIf { it.isNotEmpty() }
            }
        } else {
            null
        }
    }
}
