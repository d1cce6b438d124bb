/*
 * Evaluates condition strings against a fixed parameter map, parsing each condition anew on every
 * call and converting the result with asBoolean.
 */
package miterel

internal class ConditionChecker(private val parameters: Map<String, Value>) {
  fun evaluate(condition: String): Boolean {
    return ExpressionParser.parseExpression(condition).evaluate(parameters).asBoolean()
  }
}
