// Stand-in for the maker's div2 model type `DivImage` (residue `jh.un_2`): an image block.
// Own code written from its callers.
package com.yandex.div2

import android.net.Uri
import com.yandex.div.json.ParsingException
import com.yandex.div.json.expressions.Expression
import org.json.JSONObject

class DivImage(base: DivBase, val imageUrl: Expression<Uri>) : DivBase by base {
    companion object {
        fun fromJson(base: DivBase, json: JSONObject) = DivImage(
            base,
            DivParsing.uri(json, "image_url") ?: throw ParsingException("image_url is missing", json = json.toString())
        )
    }
}
