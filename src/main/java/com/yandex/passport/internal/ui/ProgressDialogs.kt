package com.yandex.passport.internal.ui

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/**
 * Progress shown as a dialog where a screen's layout has no progress view of its own.
 */
object ProgressDialogs {

    /**
     * The dialog is not cancelable: it is dismissed when the work it waits for ends.
     */
    @JvmStatic
    fun createProgressDialog(context: Context): Dialog = Dialog(context).apply {
        setContentView(ProgressBar(context))
        setCancelable(false)
    }
}
