package app.analytics

import java.io.IOException

/**
 * key and value are nullable. Implementations may throw IOException.
 */
interface LogWriter {
    @Throws(IOException::class)
    fun write(key: String?, value: String?)
}
