// Stand-in for the maker's div2 model type `DivSize` (residue `jh.b50`): the width or height of a
// block. Own code written from its callers.
package com.yandex.div2

import org.json.JSONObject

sealed class DivSize {
    class Fixed(val value: Long) : DivSize()
    object MatchParent : DivSize()
    object WrapContent : DivSize()

    companion object {
        fun fromJson(json: JSONObject?, default: DivSize): DivSize = when (json?.optString("type")) {
            "fixed" -> Fixed(json.optLong("value"))
            "match_parent" -> MatchParent
            "wrap_content" -> WrapContent
            else -> default
        }
    }
}
