/*
 * One shared instance holding a mutable map from string keys to JSON log nodes.
 */
package miterel

import com.yandex.xplat.common.JsonNode

open class ExposedLogsRegistry {
    companion object {
        @JvmStatic
        val instance = ExposedLogsRegistry()
    }

    open val logs = mutableMapOf<String, JsonNode>()
}
