/*
 * JSON null node; JsonValueConverter creates a fresh one for each Kotlin null.
 */
package com.yandex.xplat.common

open class JsonNullItem : JsonNode(JsonValueType.nullItem)
