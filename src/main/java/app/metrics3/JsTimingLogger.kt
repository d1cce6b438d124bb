/*
 * Writes a debug log line for each evaluateJavascript timing, only while crash logging is enabled,
 * and never uses the timestamp.
 */
package app.metrics3

import android.util.Log
import app.util.CrashLogger
import com.zennolix.android.model.calibrator.WebAppConfig

internal class JsTimingLogger(config: WebAppConfig) : TimingCollector {

    /**
     * Built once per logger, for example config name "cart" gives "cart-js".
     */
    private val loggerTag = config.name + "-js"

    override fun record(method: String, timestamp: Long, elapsed: Long) {
        if (CrashLogger.isLoggingEnabled()) {
            val message = "$loggerTag -> $method evaluateJavascript took ${elapsed}ms"
            Log.d("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
        }
    }
}
