/*
 * Adds a putString extension that forwards to JSONObject.put with a non-null String value.
 */
package app.json2

import org.json.JSONObject

fun JSONObject.putString(name: String, value: String) {
    put(name, value)
}
