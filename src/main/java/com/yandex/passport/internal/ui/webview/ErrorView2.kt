package com.yandex.passport.internal.ui.webview

import androidx.annotation.StringRes

/**
 * An error placeholder over a web view: shows a message with a retry action, or hides both.
 */
interface ErrorView2 {
    fun show(@StringRes textRes: Int)

    fun hide()
}
