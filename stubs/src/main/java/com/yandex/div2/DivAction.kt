// Stand-in for the maker's div2 model type `DivAction` (residue `jh.u1_2`): what a tap on a block
// does. Own code written from its callers.
package com.yandex.div2

import android.net.Uri
import com.yandex.div.json.expressions.Expression
import org.json.JSONObject

class DivAction(
    val logId: String,
    val url: Expression<Uri>?,
    val logUrl: Expression<Uri>?,
    val payload: JSONObject?
) {
    companion object {
        fun fromJson(json: JSONObject) = DivAction(
            json.optString("log_id"),
            DivParsing.uri(json, "url"),
            DivParsing.uri(json, "log_url"),
            json.optJSONObject("payload")
        )
    }
}
