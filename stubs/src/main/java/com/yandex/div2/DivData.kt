// Stand-in for the maker's div2 model type `DivData` (residue `jh.ya_2`): a whole div card: its
// log id, its states and its variables, read from card JSON. Own code written from its callers.
package com.yandex.div2

import com.yandex.div.json.ParsingException
import com.yandex.div.json.templates.TemplatesContainer
import org.json.JSONObject

class DivData(
    val logId: String,
    val states: List<State>,
    val variables: List<DivVariable>?,
    // The errors met while the card was read; ErrorCollector shows them.
    val errors: List<Exception> = emptyList()
) {
    class State(val div: Div, val stateId: Long)

    companion object {
        const val INVALID_STATE_ID = -1L

        @JvmStatic
        fun fromJson(templates: TemplatesContainer<DivTemplate>, json: JSONObject): DivData {
            val states = DivParsing.objects(json.optJSONArray("states"))?.map { state ->
                val div = state.optJSONObject("div")
                    ?: throw ParsingException("state without div", json = json.toString())
                State(Div.fromJson(templates, div), state.optLong("state_id"))
            } ?: throw ParsingException("card without states", json = json.toString())
            val variables = DivParsing.objects(json.optJSONArray("variables"))?.mapNotNull { DivVariable.fromJson(it) }
            return DivData(json.optString("log_id"), states, variables)
        }
    }
}
