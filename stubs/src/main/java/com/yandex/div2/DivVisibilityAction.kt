// Stand-in for the maker's div2 model type `DivVisibilityAction` (residue `jh.lm0`): what to
// report when a block has been shown. Own code written from its callers.
package com.yandex.div2

import android.net.Uri
import com.yandex.div.json.expressions.Expression
import org.json.JSONObject

class DivVisibilityAction(
    val logId: String,
    val url: Expression<Uri>?,
    val logUrl: Expression<Uri>?,
    val payload: JSONObject?,
    val visibilityDelay: Expression<Long>,
    val visibilityDuration: Expression<Long>,
    val visibilityPercentage: Expression<Long>
) {
    companion object {
        fun fromJson(json: JSONObject) = DivVisibilityAction(
            json.optString("log_id"),
            DivParsing.uri(json, "url"),
            DivParsing.uri(json, "log_url"),
            json.optJSONObject("payload"),
            DivParsing.long(json, "visibility_delay", 0L),
            DivParsing.long(json, "visibility_duration", 800L),
            DivParsing.long(json, "visibility_percentage", 50L)
        )
    }
}
