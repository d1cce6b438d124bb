/*
 * Reads a binding id from JSON shaped like {"binding": {"id": "..."}}. parse requires the top
 * level to be a map holding a "binding" object, and stringField then takes its "id" string.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONParsingError
import com.yandex.xplat.common.JsonConversions
import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.JsonValueType
import com.yandex.xplat.common.identity

open class BindingInfo(val bindingId: String) {
    companion object {
        /**
         * A missing key throws a query error that names the outer item, not the nested binding
         * map, as the place of failure.
         */
        private fun stringField(item: JsonNode, map: Map<String, JsonNode>, key: String): String =
           (identity(map[key]) ?: throw JSONParsingError.queryError(item, key, JsonValueType.string)).requireString().value

        fun parse(item: JsonNode) = JsonConversions.decodeJSONItem(item) { json ->
            val obj = json.requireMap()
            val binding = obj.getObjectRequired("binding")
            BindingInfo(BindingInfo.stringField(obj, binding, "id"))
        }
    }
}
