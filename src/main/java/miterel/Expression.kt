/*
 * Contract for nodes that compute a value from a map of variable names to values.
 */
package miterel

interface Expression {
    fun evaluate(values: Map<String, Value>): Value
}
