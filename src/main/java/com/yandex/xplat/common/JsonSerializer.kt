/*
 * Contract for turning JsonNode trees into JSON text and back, with each result wrapped in
 * Result3.
 */
package com.yandex.xplat.common

interface JsonSerializer {
    fun serialize(item: JsonNode): Result3<String>

    fun parse(item: String): Result3<JsonNode>

}
