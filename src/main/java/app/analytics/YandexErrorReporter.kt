/*
 * Every method is synchronized on the object, so a report cannot be buffered after the replay has
 * run, and none is lost.
 */
package app.analytics

import android.util.Log
import com.yandex.metrica.YandexMetrica

/**
 * Keeps errors in memory until [flushPending] is called, then sends them
 * and every later error straight to YandexMetrica.
 */
object YandexErrorReporter : ErrorReporting {
    private var ready = false
    private val pendingErrors = mutableListOf<Triple<String, String, Throwable?>>()

    @Synchronized
    fun flushPending() {
        if (ready) {
            return
        }
        // Set before the replay, so any later flush returns at once and buffered errors are sent
        // only once.
        ready = true
        for ((name, message, error) in pendingErrors) {
            if (error == null) {
                // Replayed errors reach YandexMetrica without the Log.e line that direct reports
                // get.
                YandexMetrica.reportError(name, message)
            } else {
                YandexMetrica.reportError(name, message, error)
            }
        }
        pendingErrors.clear()
    }

    @Synchronized
    override fun reportError(errorGroup: String, message: String) {
        if (!ready) {
            pendingErrors.add(Triple(errorGroup, message, null))
            return
        }
        YandexMetrica.reportError(errorGroup, message)
        Log.e("Lessy", message)
    }

    @Synchronized
    override fun reportError(errorGroup: String, message: String, e: Throwable?) {
        if (!ready) {
            pendingErrors.add(Triple(errorGroup, message, e))
            return
        }
        if (e == null) {
            YandexMetrica.reportError(errorGroup, message)
        } else {
            YandexMetrica.reportError(errorGroup, message, e)
        }
        // When e is null, Log.e receives a null throwable and logs only the message.
        Log.e("Lessy", message, e)
    }
}
