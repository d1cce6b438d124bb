package com.zennolix.android.ui.div

import android.util.Log
import jh.ya_2
import app.util.CrashLogger
import logging.ThrowableFormatter
import ye.u1_2

/**
 * Возвращает копию данных с тем же содержимым, но с указанным [logId].
 */
fun ya_2.withLogId(logId: String): ya_2 {
    return ya_2(
        logId,
        b_3,
        c,
        d,
        e,
        f,
        g
    )
}

/**
 * Any Throwable thrown while resolving yields null instead of propagating. It is logged only while
 * crash reporting is enabled.
 */
fun <T> u1_2.resolveExpression(expression: xg.b<T>): T? {
    return try {
        expression.c(expressionResolver)
    } catch (e: Throwable) {
        if (CrashLogger.isReportingEnabled()) {
            val message = ThrowableFormatter.describeThrowable(e)
            val thread = Thread.currentThread().name
            // The tag comes from a new Throwable, so it names this call site rather than where the
            // expression failed.
            Log.e("Brightcart", "${CrashLogger.extractClassTag(Throwable())} $thread $message")
        }
        null
    }
}
