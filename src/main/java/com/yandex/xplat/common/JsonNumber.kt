package com.yandex.xplat.common

/**
 * Always tagged JsonValueType.double; putInt and putLong store JsonInteger instead.
 */
open class JsonNumber(val value: Double) : JsonNode(JsonValueType.double) {
}
