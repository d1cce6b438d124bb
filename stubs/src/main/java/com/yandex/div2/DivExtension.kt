// Stand-in for the maker's div2 model type `DivExtension` (residue `jh.hd_2`): a named extension
// of a block with its parameters. Own code written from its callers.
package com.yandex.div2

import org.json.JSONObject

class DivExtension(val id: String, val params: JSONObject?) {
    companion object {
        fun fromJson(json: JSONObject) = DivExtension(json.optString("id"), json.optJSONObject("params"))
    }
}
