package miterel

/**
 * Type of a condition [Value]; FlagsRequest sends its name as the parameter type.
 */
enum class ValueType {
    Boolean,
    Int,
    Double,
    String,
    Version,
    Array,
    Map
}
