package com.yandex.passport.sloth.ui.dependencies

import android.app.Activity

/**
 * Shows the debug information the page asks for.
 */
interface DebugInformationDelegate {
    fun show(activity: Activity)
}
