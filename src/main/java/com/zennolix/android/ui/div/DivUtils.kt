/*
 * Extension helpers for DivKit data and views: one copies DivData under a new log id, and one
 * evaluates expressions without letting failures escape.
 */
package com.zennolix.android.ui.div

import android.util.Log
import com.yandex.div2.DivData
import app.util.CrashLogger
import rd.ThrowableFormatter
import com.yandex.div.core.DivViewFacade

/**
 * Возвращает копию данных с тем же содержимым, но с указанным [logId].
 */
fun DivData.withLogId(logId: String): DivData {
    return DivData(
        logId,
        states,
        variables
    )
}

fun <T> DivViewFacade.resolveExpression(expression: com.yandex.div.json.expressions.Expression<T>): T? {
    // Any Throwable from evaluation is caught, and the caller receives null instead. The error is
    // logged with the thread name only when crash reporting is enabled.
    return try {
        expression.evaluate(expressionResolver)
    } catch (e: Throwable) {
        if (CrashLogger.isReportingEnabled()) {
            val message = ThrowableFormatter.describe(e)
            val thread = Thread.currentThread().name
            Log.e("Brightcart", "${CrashLogger.extractClassTag(Throwable())} $thread $message")
        }
        null
    }
}
