/*
 * Declares the two checks that callers route through Assertions; the nested no-op handler ignores
 * every call, so failed checks pass silently.
 */
package rd

interface AssertHandler {
    fun <L, R> checkValue(msg: String, expected: L?, actual: R?)
    fun checkCondition(msg: String, condition: Boolean)

    object NoOpAssertHandler : AssertHandler {
        override fun <L, R> checkValue(msg: String, expected: L?, actual: R?) { }

        override fun checkCondition(msg: String, condition: Boolean) { }
    }
}
