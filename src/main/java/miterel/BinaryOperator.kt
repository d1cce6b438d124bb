/*
 * Two-argument operation combining two Values into one result Value.
 */
package miterel

interface BinaryOperator {

    fun apply(variable1: Value, variable2: Value): Value

}
