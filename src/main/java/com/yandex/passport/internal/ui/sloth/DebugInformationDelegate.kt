/*
 * Bridges the sloth UI's debug hook to the app: each show call wraps the injected DebugInfoUtil in
 * a new DebugInfoDialogController and opens its debug menu.
 */
package com.yandex.passport.internal.ui.sloth

import android.app.Activity
import com.yandex.passport.internal.util.DebugInfoDialogController
import com.yandex.passport.internal.util.DebugInfoUtil

internal class DebugInformationDelegate(
    private val debugInfoUtil: DebugInfoUtil
) : com.yandex.passport.sloth.ui.dependencies.DebugInformationDelegate {

    override fun show(activity: Activity) {
        DebugInfoDialogController(debugInfoUtil).showDebugMenu(activity)
    }
}
