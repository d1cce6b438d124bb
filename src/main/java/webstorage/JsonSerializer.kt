/*
 * Serializes arbitrary values or string-keyed maps to JSON text with Moshi, creating each adapter
 * lazily on first use and reusing it afterwards.
 */
package webstorage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

class JsonSerializer(moshi: Moshi) {

    private val anyAdapter by lazy {
        moshi.adapter(Any::class.java)
    }

    @Suppress("UNCHECKED_CAST")
    private val mapAdapter by lazy {
        moshi.adapter(Map::class.java) as JsonAdapter<Map<String, Any?>>
    }

    fun toJson(value: Any?): String {
        return anyAdapter.toJson(value)
    }

    fun toJsonMap(value: Map<String, Any?>): String {
        return mapAdapter.toJson(value)
    }
}
