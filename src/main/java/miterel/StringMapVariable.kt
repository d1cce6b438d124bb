/*
 * Base for variables whose value is a string-to-string map, tagged with ValueType.Map. Subclasses
 * must assign values before toJson runs, because reading an unset lateinit property throws. toJson
 * turns each entry into a JSON string member, so {a=1} becomes {"a":"1"}.
 */
package miterel

import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.JsonStringValue
import com.yandex.xplat.common.forEachEntry

open class StringMapVariable protected constructor() : Value(ValueType.Map) {
    lateinit var values: Map<String, String>
        protected set

    override fun toJson(): JsonNode {
        val json = JsonObject()
        values.forEachEntry { value, key ->
          json.put(key, JsonStringValue(value))
        }
        return json
    }
}
