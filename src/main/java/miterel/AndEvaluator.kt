package miterel

import miterel.VariableComparisons.booleanComparison

internal class AndEvaluator: BinaryOperator {
    override fun apply(variable1: Value, variable2: Value): Value {
        return booleanComparison(variable1, variable2) { a, b ->
            // Both operands are converted before they are combined.
            val first = a.asBoolean()
            val second = b.asBoolean()
            // Both operands are converted before this line, so a bad right operand fails even when
            // the left one is false.
            first && second
        }
    }
}
