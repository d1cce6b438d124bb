package logging

/**
 * Errors that the code catches and carries on from. They go to [Logger] with their stack trace,
 * the message formatted with its arguments.
 */
object ErrorLogger {

    @JvmStatic
    fun log(error: Throwable, message: String, vararg args: Any?) {
        Logger.error(error) { message.format(*args) }
    }

    @JvmStatic
    @JvmOverloads
    fun report(error: Throwable, message: String = error.toString()) {
        Logger.error(error) { message }
    }

    @JvmStatic
    fun d(error: Throwable) {
        Logger.log(LogLevel.DEBUG, null, error.toString(), error)
    }
}
