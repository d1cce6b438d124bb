// Stand-in for the maker's div2 model type `DivVariable` (residue `jh.dj0`): a named variable of
// a card. Own code written from its callers.
package com.yandex.div2

import org.json.JSONObject

sealed class DivVariable(val name: String, val value: Any?) {
    class StrVariable(name: String, value: String) : DivVariable(name, value)
    class BooleanVariable(name: String, value: Boolean) : DivVariable(name, value)
    class NumberVariable(name: String, value: Number) : DivVariable(name, value)

    companion object {
        fun fromJson(json: JSONObject): DivVariable? {
            val name = json.optString("name")
            return when (json.optString("type")) {
                "string" -> StrVariable(name, json.optString("value"))
                "boolean" -> BooleanVariable(name, json.optBoolean("value"))
                "integer", "number" -> NumberVariable(name, json.optDouble("value"))
                else -> null
            }
        }
    }
}
