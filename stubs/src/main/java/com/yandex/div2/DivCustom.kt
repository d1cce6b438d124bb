// Stand-in for the maker's div2 model type `DivCustom` (residue `jh.s9_2`): a block drawn by the
// app's custom view adapters. Own code written from its callers.
package com.yandex.div2

import org.json.JSONObject

class DivCustom(base: DivBase, val customType: String, val customProps: JSONObject?) : DivBase by base {
    companion object {
        fun fromJson(base: DivBase, json: JSONObject) =
            DivCustom(base, json.optString("custom_type"), json.optJSONObject("custom_props"))
    }
}
