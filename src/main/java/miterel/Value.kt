package miterel

import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.xflags.IncompatibleTypesError

/**
 * A typed operand of a flag condition. Each type has its own subclass; reading it as another type
 * throws IncompatibleTypesError.
 */
sealed class Value(val type: ValueType) {
    abstract fun toJson(): JsonNode

    fun asBoolean(): Boolean = (this as? BooleanVariable ?: mismatch(ValueType.Boolean)).value

    fun asInt(): Int = (this as? IntValue ?: mismatch(ValueType.Int)).value

    fun asDouble(): Double = (this as? DoubleValue ?: mismatch(ValueType.Double)).value

    fun asString(): String = (this as? StringValue ?: mismatch(ValueType.String)).value

    fun asVersion(): VersionValue = (this as? VersionVariable ?: mismatch(ValueType.Version)).value

    fun asArray(): List<String> = (this as? ArrayValue ?: mismatch(ValueType.Array)).items

    fun asMap(): Map<String, String> = (this as? StringMapVariable ?: mismatch(ValueType.Map)).values

    /**
     * The wrapped value itself, for comparing values of one type.
     */
    fun rawValue(): Any = when (this) {
        is BooleanVariable -> value
        is IntValue -> value
        is DoubleValue -> value
        is StringValue -> value
        is VersionVariable -> value.value
        is ArrayValue -> items
        is StringMapVariable -> values
    }

    private fun mismatch(expected: ValueType): Nothing = throw IncompatibleTypesError(type, expected)

    companion object {
        fun ofBoolean(value: Boolean): Value = BooleanVariable(value)

        fun ofInt(value: Int): Value = IntValue(value)

        fun ofDouble(value: Double): Value = DoubleValue(value)

        fun ofString(value: String): Value = StringValue(value)

        fun ofVersion(value: VersionValue): Value = VersionVariable(value)

        fun ofList(value: List<String>): Value = ArrayValue(value)
    }
}
