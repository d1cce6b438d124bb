/*
 * Handles SQLite corruption once per handler instance by saving a short description, restarting
 * the app, and reporting to metrics after the restart. handleCorruption is the entry point. When
 * no earlier record exists, it writes one to a JSON file in the cache and schedules a restart.
 * When a record survives from the previous run, it reports both the old and the current corruption
 * and does not restart again. reportStoredCorruption sends and clears any record left behind.
 */
package com.zennolix.android.data.room

import app.analytics.MetricsReporter
import android.os.Handler
import android.os.Looper
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.build.AppEnvironment
import app.util.CrashLogger
import app.util.describeThrowable
import app.util.causeChain
import okio.buffer
import okio.sink
import okio.source
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

class DefaultOnCorruptionHandler(private val env: AppEnvironment, private val moshi: Moshi, private val techMetrics: MetricsReporter) {
    @JsonClass(generateAdapter = true)
    class CorruptionInfo(val dbName: String, val exception: String, val exceptionDetails: String)

    /**
     * Makes handleCorruption act only on its first call for this instance; later calls only log.
     */
    private val corruptionReported = AtomicBoolean()

    fun handleCorruption(dbFile: File, e: Throwable?) {
        CrashLogger.e { "database corruption error=${e.describeThrowable()}" }
        if (corruptionReported.compareAndSet(false, true)) {
            val exception = e?.javaClass?.simpleName ?: "Exception"
            // A null throwable means SQLite itself flagged the file, so a fixed message is
            // reported in place of a cause chain.
            val exceptionDetails = e?.let { it.causeChain() } ?: "corruption reported by sqlite"
            val ci = loadCorruptionInfo()
            if (ci != null) {
                techMetrics.logDbCorruption(ci.dbName, ci.exception, ci.exceptionDetails)
                techMetrics.logDbCorruption(dbFile.name, exception, exceptionDetails)
            } else {
                saveCorruptionInfo(dbFile.name, exception, exceptionDetails)
                Handler(Looper.getMainLooper()).postDelayed({ env.restartApp() }, 500)
            }
        }
    }

    fun reportStoredCorruption() {
        if (corruptionInfoFile().exists()) {
            val ci = loadCorruptionInfo()
            if (ci != null) {
                techMetrics.logDbCorruption(ci.dbName, ci.exception, ci.exceptionDetails)
            }
        }
    }

    private fun corruptionInfoFile(): File {
        return File(env.cacheRoot, "dbCorruptionInfo.json")
    }

    private fun saveCorruptionInfo(dbName: String, exception: String, exceptionDetails: String) {
        try {
            val ci = CorruptionInfo(dbName, exception, exceptionDetails)
            JsonWriter.of(corruptionInfoFile().sink().buffer()).use { moshi.adapter(CorruptionInfo::class.java).toJson(it, ci) }
        } catch (e: Throwable) {
            CrashLogger.e { e.describeThrowable() }
        }
    }

    @Synchronized
    private fun loadCorruptionInfo(): CorruptionInfo? {
        val file = corruptionInfoFile()
        if (file.exists()) {
            var ci: CorruptionInfo? = null
            try {
                JsonReader.of(file.source().buffer()).use { ci = moshi.adapter(CorruptionInfo::class.java).fromJson(it) }
            } catch (e: Throwable) {
                CrashLogger.e { e.describeThrowable() }
            }
            // The file is deleted even when parsing fails, so each record is read at most once and
            // an unreadable file yields null.
            file.delete()
            return ci
        }
        return null
    }
}
