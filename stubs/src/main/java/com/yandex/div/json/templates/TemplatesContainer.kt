// Stand-in for the maker's div runtime type `TemplatesContainer` (residue `wg.j_2`, created by
// the residue `ag.b(logger)`): keeps the "templates" object of a card response so that div
// objects whose "type" names a template are read with the template's fields.
// Own code written from its callers.
package com.yandex.div.json.templates

import com.yandex.div.json.ParsingErrorLogger
import org.json.JSONObject

class TemplatesContainer<T>(val logger: ParsingErrorLogger) {

    private val templates = HashMap<String, JSONObject>()

    /** Adds every template of the given "templates" object. */
    fun parseTemplates(json: JSONObject) {
        val names = json.keys()
        while (names.hasNext()) {
            val name = names.next()
            val template = json.optJSONObject(name)
            if (template == null) {
                logger.logError(IllegalArgumentException("template $name is not an object"))
            } else {
                templates[name] = template
            }
        }
    }

    /**
     * The object with its template applied: the template's fields first, then the object's own;
     * nested templates are applied in turn. An object of a plain type is returned as is.
     */
    fun resolve(json: JSONObject): JSONObject {
        var result = json
        val seen = HashSet<String>()
        while (true) {
            val type = result.optString("type")
            val template = templates[type] ?: return result
            if (!seen.add(type)) return result
            val merged = JSONObject(template.toString())
            val keys = result.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                if (key != "type") merged.put(key, result.get(key))
            }
            result = merged
        }
    }

    companion object {
        @JvmStatic
        fun <T> create(logger: ParsingErrorLogger): TemplatesContainer<T> = TemplatesContainer(logger)
    }
}
