/*
 * Forwards every value and condition check to one shared handler, which starts as the no-op
 * handler, so checks have no effect while it is installed.
 */
package rd

object Assertions {
    private var sHandler: AssertHandler = AssertHandler.NoOpAssertHandler

    @JvmStatic
    fun <L, R> checkValue(msg: String, expected: L?, actual: R?) {
        sHandler.checkValue(msg, expected, actual)
    }

    @JvmStatic
    fun checkCondition(msg: String, condition: Boolean) {
        sHandler.checkCondition(msg, condition)
    }
}
