/*
 * Global logging entry point that forwards messages to a replaceable Logger. It also offers
 * identity assertions that log a message on failure instead of throwing.
 */
package app.log

import android.os.Build

object Logs {

    /**
     * Starts as NoOp, so messages are discarded until a real Logger is assigned.
     */
    var logger: Logger = Logger.NoOp

    val isLoggingEnabled: Boolean get() = logger.isEnabled
    val isRobolectric: Boolean get() = Build.FINGERPRINT == "robolectric"

    fun log(message: String?, throwable: Throwable? = null) {
        logger.log(message, throwable)
    }

    /**
     * Compares by reference; a mismatch logs e.g. "ctx expected same:<a> was not:<b>", with the
     * prefix dropped when message is null or empty.
     */
    fun assertSame(message: String?, expected: Any?, actual: Any?) {
        if (expected === actual) {
            return
        }
        failExpectedSame(message, expected, actual)
    }

    fun assertNotSame(message: String?, expected: Any?, actual: Any?) {
        if (expected !== actual) {
            return
        }
        failNotSame(message)
    }

    private fun failExpectedSame(message: String?, expected: Any?, actual: Any?) {
        log((if (message == null || message == "") "" else message + " ") + "expected same:<" + expected + "> was not:<" + actual + ">")
    }

    private fun failNotSame(message: String?) {
        log((if (message == null || message == "") "" else message + " ") + "expected not same")
    }
}
