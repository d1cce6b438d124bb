// Stand-in for the maker's div2 model type `DivPatch` (residue `jh.xx`): replacement blocks for a
// shown card, by block id. Own code written from its callers.
package com.yandex.div2

import com.yandex.div.json.templates.TemplatesContainer
import org.json.JSONObject

class DivPatch(val changes: List<Change>) {

    class Change(val id: String, val items: List<Div>)

    companion object {
        @JvmStatic
        fun fromJson(templates: TemplatesContainer<DivTemplate>, json: JSONObject) = DivPatch(
            DivParsing.objects(json.optJSONArray("changes"))?.map {
                Change(it.optString("id"), DivParsing.divList(templates, it.optJSONArray("items")))
            } ?: emptyList()
        )
    }
}
