package app.analytics

import java.io.IOException

/**
 * Implementations may throw IOException.
 */
interface LogWriter {
    @Throws(IOException::class)
    fun write(key: String, value: String)
}
