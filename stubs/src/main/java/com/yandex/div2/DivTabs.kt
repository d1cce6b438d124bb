// Stand-in for the maker's div2 model type `DivTabs`: a block of titled pages.
// Own code written from its callers.
package com.yandex.div2

import com.yandex.div.json.templates.TemplatesContainer
import org.json.JSONObject

class DivTabs(base: DivBase, val items: List<Item>) : DivBase by base {

    class Item(val div: Div, val title: String)

    companion object {
        fun fromJson(templates: TemplatesContainer<*>, base: DivBase, json: JSONObject) = DivTabs(
            base,
            DivParsing.objects(json.optJSONArray("items"))?.mapNotNull { item ->
                item.optJSONObject("div")?.let { Item(Div.fromJson(templates, it), item.optString("title")) }
            } ?: emptyList()
        )
    }
}
