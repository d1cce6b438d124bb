/*
 * Inverts EqualsEvaluator, yielding true exactly when the operands are not equal under its rules.
 */
package miterel

internal class NotEqualEvaluator: BinaryOperator{
  override fun apply( variable1:  Value,  variable2: Value): Value {
    return Value.ofBoolean(!EqualsEvaluator().apply(variable1, variable2).asBoolean());
  }
}
