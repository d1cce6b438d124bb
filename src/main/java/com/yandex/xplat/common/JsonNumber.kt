package com.yandex.xplat.common

/**
 * Always tagged JsonType.double; putInt and putLong store JsonInteger instead.
 */
open class JsonNumber(val value: Double) : JsonNode(JsonType.double) {
}
