/*
 * Wraps any Flag<T> as a Flag<Any>. create copies the name and default, then routes each getter,
 * parse and serialize call through lambdas that call back into the wrapped flag, so resolving
 * still happens in that flag.
 */
package miterel

import com.yandex.xplat.common.JsonNode

// Exposes a typed flag as Flag<Any> by delegating to the wrapped flag.
class FunctionFlag(
    name: String,
    defaultValue: Any,
    private val original: Any,
    private val _getValue: () -> Any,
    private val _getValueWithoutLogging: () -> Any,
    private val _parse: (JsonNode) -> Any?,
    private val _serialize: (Any) -> JsonNode
): Flag<Any>(name, defaultValue) {
    override fun getValue(): Any = _getValue()
    override fun getValueWithoutLogging(): Any = _getValueWithoutLogging()

    override fun parse(json: JsonNode): Any? = _parse(json)
    override fun serialize(value: Any): JsonNode = _serialize(value)

    companion object {
        // The casts to T are unchecked, so serialize must be given a value of the wrapped flag's
        // type.
        fun <T> create(flag: Flag<T>): FunctionFlag {
            return FunctionFlag(
                    name = flag.name,
                    defaultValue = flag.defaultValue as Any,
                    original = flag,
                    _getValue = { flag.getValue() as Any },
                    _getValueWithoutLogging = { flag.getValueWithoutLogging() as Any },
                    _parse = { json -> (flag as Flag<Any>).parse(json) },
                    _serialize = { value -> flag.serialize(value as T) }
            )
        }
    }
}
