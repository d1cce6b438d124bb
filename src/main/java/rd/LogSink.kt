/*
 * Receives tagged log messages; the nested no-op sink discards them all.
 */
package rd

interface LogSink {
    fun log(tag: String, msg: String, t: Throwable?)

    object NoOpLogSink : LogSink {
        override fun log(tag: String, msg: String, t: Throwable?) { }
    }
}
