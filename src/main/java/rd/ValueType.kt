/*
 * Kinds of parameter value, each carrying the lowercase tag string it maps to.
 */
package rd

enum class ValueType constructor(
    internal val tag: String,
) {
    STRING("string"),
    FLOAT("float"),
    INTEGER("integer");
}
