/*
 * Sends error messages under the tag RTMLib to a sink that starts as the no-op sink.
 */
package rd

object RtmLog {

    private var sink: LogSink = LogSink.NoOpLogSink

    @JvmStatic
    fun logError(msg: String, t: Throwable?) {
        sink.log("RTMLib", msg, t)
    }
}
