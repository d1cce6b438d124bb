/*
 * Inverts InEvaluator, returning true exactly when InEvaluator gives false for the same two
 * operands.
 */
package miterel

internal class NegatedEvaluator: BinaryOperator {
  override fun apply( variable1:  Value,  variable2: Value): Value {
    return Value.ofBoolean(!InEvaluator().apply(variable1, variable2).asBoolean())
  }
}
