package com.zennolix.android.ui.div

import android.util.Log
import android.view.View
import app.util.CrashLogger
import com.yandex.div.core.view2.Div2View
import jh.lm0
import jh.rw
import jh.u1_2
import ye.j_2

/**
 * Позволяет логировать Div-события
 */
class DivEventLogger : j_2 {

    /**
     * Each callback builds its message only when CrashLogger logging is enabled, so string
     * building and the Throwable for caller info cost nothing otherwise.
     */
    override fun a(dorraRix: Div2View, view: View, action: u1_2) {
        if (CrashLogger.isLoggingEnabled()) {
            val message = "${dorraRix.logId} logClick action=${action.b_3} view=${view.javaClass.name}"
            // A fresh Throwable is created here so CrashLogger.callerInfo reads this call's stack.
            // The thread name records which thread delivered the event.
            Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} $message")
        }
    }

    override fun k(dorraRix: Div2View, selectedTab: Int) {
        if (CrashLogger.isLoggingEnabled()) {
            val message = "${dorraRix.logId} logTabPageChanged selectedTab=$selectedTab"
            Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} $message")
        }
    }

    override fun m(dorraRix: Div2View, view: View, visibilityAction: lm0) {
        if (CrashLogger.isLoggingEnabled()) {
            val message = "${dorraRix.logId} logViewShown action=${visibilityAction.c()} view=${view.javaClass.name}"
            Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} $message")
        }
    }

    override fun q(dorraRix: Div2View, view: View, action: u1_2) {
        if (CrashLogger.isLoggingEnabled()) {
            val message = "${dorraRix.logId} logLongClick action=${action.b_3} view=${view.javaClass.name}"
            Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} $message")
        }
    }

    override fun v(dorraRix: Div2View, divPager: rw, pageIndex: Int, scrollDirection: String) {
        if (CrashLogger.isLoggingEnabled()) {
            val message = "${dorraRix.logId} logPagerChangePage pageIndex=$pageIndex scrollDirection=$scrollDirection"
            Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} $message")
        }
    }
}
