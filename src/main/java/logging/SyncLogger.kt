package logging

/**
 * Logger of the sync storage classes: each line goes to [Logger] under the class's simple name.
 */
class SyncLogger private constructor(private val tag: String) {

    fun info(message: String) {
        Logger.log(LogLevel.INFO, tag, message)
    }

    fun debug(message: String) {
        Logger.log(LogLevel.DEBUG, tag, message)
    }

    fun error(message: String, throwable: Throwable?) {
        Logger.log(LogLevel.ERROR, tag, message, throwable)
    }

    companion object {
        @JvmStatic
        fun getLogger(owner: Class<*>): SyncLogger = SyncLogger(owner.simpleName)
    }
}
