/*
 * Holds the current MainActivity and its RootUi between attach and detach for main-thread callers;
 * reportUnavailable sends an error report when a caller needs the activity but none is attached.
 */
package com.zennolix.android.model

import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import app.analytics.ErrorReporting
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.main.MainActivity

@MainThread
class MainActivityProvider(private val errorReporter: ErrorReporting) {

    var activity: MainActivity? = null
        private set

    var parentUi: RootUi? = null
        private set

    fun attach(activity: MainActivity, parentUi: RootUi) {
        this.activity = activity
        this.parentUi = parentUi
    }

    fun detach() {
        activity = null
        parentUi = null
    }

    /**
     * Marked callable from any thread; it only builds the message with the caller's context and
     * passes it to the error reporter.
     */
    @AnyThread
    fun reportUnavailable(callingContextToReport: String) {
        val msg = "MainActivity unavailable, calling context: $callingContextToReport"

        errorReporter.reportError(
                "application.mainActivityUnavailable",
                msg
        )
    }
}
