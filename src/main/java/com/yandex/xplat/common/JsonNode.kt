/*
 * Base of JSON nodes, where kind decides which checked casts succeed: nullable through asMap and
 * asStringNode, or throwing through requireMap and requireString.
 */
package com.yandex.xplat.common

abstract class JsonNode protected constructor(val kind: JsonValueType) {
    open val isMap: Boolean
        get() {
            return kind == JsonValueType.map
        }

    open val isString: Boolean
        get() {
            return kind == JsonValueType.string
        }

    open val asMap: JsonObject?
        get() {
            return if (isMap) this as JsonObject else null
        }

    open val asStringNode: JsonStringValue?
        get() {
            return if (isString) this as JsonStringValue else null
        }

    /**
     * Throws the castError for the expected map kind when kind is not map. The error object is
     * built on every call, even when the cast succeeds.
     */
    open fun requireMap(): JsonObject {
        return NullChecks.orThrow(asMap, JSONParsingError.castError(this, JsonValueType.map))
    }

    open fun requireString(): JsonStringValue {
        return NullChecks.orThrow(asStringNode, JSONParsingError.castError(this, JsonValueType.string))
    }
}
