/*
 * Writes one debug line to Android's log under the tag "Lessy" for each div event, but only while
 * CrashLogger reports that logging is enabled. Each callback builds a message that starts with the
 * Div2View's logId, then names the event and its key fields. The message is prefixed with
 * CrashLogger's class tag and the current thread name. No state is kept between calls, so
 * callbacks can arrive in any order.
 */
package com.zennolix.android.ui.div

import android.util.Log
import android.view.View
import app.util.CrashLogger
import com.yandex.div.core.view2.Div2View
import com.yandex.div2.DivVisibilityAction
import com.yandex.div2.DivPager
import com.yandex.div2.DivAction
import com.yandex.div.core.Div2Logger

/**
 * Позволяет логировать Div-события
 */
class DivEventLogger : Div2Logger {

    override fun logClick(dorraRix: Div2View, view: View, action: DivAction) {
        // The check comes first, so no message string or Throwable is built while logging is off.
        if (CrashLogger.isLoggingEnabled()) {
            val message = "${dorraRix.logId} logClick action=${action.logId} view=${view.javaClass.name}"
            // A fresh Throwable is created here so CrashLogger.extractClassTag reads this call's stack.
            // The thread name records which thread delivered the event.
            Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} $message")
        }
    }

    override fun logTabPageChanged(dorraRix: Div2View, selectedTab: Int) {
        if (CrashLogger.isLoggingEnabled()) {
            // Tab changes record only the selected index; unlike the click and shown events, no
            // view class name is added.
            val message = "${dorraRix.logId} logTabPageChanged selectedTab=$selectedTab"
            Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} $message")
        }
    }

    override fun logViewShown(dorraRix: Div2View, view: View, visibilityAction: DivVisibilityAction) {
        if (CrashLogger.isLoggingEnabled()) {
            val message = "${dorraRix.logId} logViewShown action=${visibilityAction.logId} view=${view.javaClass.name}"
            Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} $message")
        }
    }

    override fun logLongClick(dorraRix: Div2View, view: View, action: DivAction) {
        if (CrashLogger.isLoggingEnabled()) {
            val message = "${dorraRix.logId} logLongClick action=${action.logId} view=${view.javaClass.name}"
            Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} $message")
        }
    }

    override fun logPagerChangePage(dorraRix: Div2View, divPager: DivPager, pageIndex: Int, scrollDirection: String) {
        if (CrashLogger.isLoggingEnabled()) {
            // The direction string is logged as passed in, and pager events carry no action logId.
            val message = "${dorraRix.logId} logPagerChangePage pageIndex=$pageIndex scrollDirection=$scrollDirection"
            Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} $message")
        }
    }
}
