/*
 * Singleton table of operators keyed by parse priority: OrOperator at 0, AndOperator at 1,
 * comparison and membership operators at 3, and OfOperator at 4. ExpressionParser asks for each
 * priority from 0 up to priorityLevel.
 */
package miterel

public class OperationRegistry private constructor() {

    /**
     * Highest registered priority, which is 4; the parser reads operands above it.
     */
    public var priorityLevel: Int = -1
        private set

    private val operationsByPriority: MutableMap<Int, MutableList<Operator>> = mutableMapOf()

    fun getOperationsByPriority(priority: Int): List<Operator> {

        if (priority in operationsByPriority) {
            // longer symbols first, so that ">=" is tried before ">"
            operationsByPriority[priority]!!.sortWith { c1, c2 -> c2.symbol.length - c1.symbol.length }
            return operationsByPriority[priority]!!
        }
        // Unregistered priorities, such as 2, get an empty list, so no operator matches there.
        return mutableListOf()
    }

    companion object {

        private val instance = OperationRegistry()
        fun getInstance(): OperationRegistry {
            return instance
        }
    }

    init {

        operationsByPriority[0] = mutableListOf(OrOperator.instance)

        operationsByPriority[1] = mutableListOf(AndOperator.instance)

        operationsByPriority[3] = mutableListOf(
            GreaterOrEqualOperation.getInstance(),
            GreaterOperator.instance,
            LessOrEqualOperator.getInstance(),
            LessThanToken.instance,
            NotEqualOperator2.getInstance(),
            EqualsOperator.instance,
            HasOperator.instance,
            InOperator.instance,
            NotInOperator.instance
        )
        operationsByPriority[4] = mutableListOf(OfOperator.instance)
        priorityLevel = 4
    }
}
