// Stand-in for the maker's div2 model type `DivState`: a block that shows one of its states.
// Own code written from its callers.
package com.yandex.div2

import com.yandex.div.json.templates.TemplatesContainer
import org.json.JSONObject

class DivState(base: DivBase, val states: List<State>) : DivBase by base {

    class State(val stateId: String, val div: Div?)

    companion object {
        fun fromJson(templates: TemplatesContainer<*>, base: DivBase, json: JSONObject) = DivState(
            base,
            DivParsing.objects(json.optJSONArray("states"))?.map { state ->
                State(state.optString("state_id"), state.optJSONObject("div")?.let { Div.fromJson(templates, it) })
            } ?: emptyList()
        )
    }
}
