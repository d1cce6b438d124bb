/*
 * Wraps a Boolean as a JSON node whose type is fixed to boolean.
 */
package com.yandex.xplat.common

open class BooleanValue(val value: Boolean) : JsonNode(JsonValueType.boolean) {}
