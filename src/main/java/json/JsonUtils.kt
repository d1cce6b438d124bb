package json

import org.json.JSONObject

/**
 * String reads from a JSONObject that give null, not "", for a missing or null key.
 */
object JsonUtils {

    @JvmStatic
    fun optString(json: JSONObject, key: String): String? =
        if (json.isNull(key)) null else json.optString(key)
}
