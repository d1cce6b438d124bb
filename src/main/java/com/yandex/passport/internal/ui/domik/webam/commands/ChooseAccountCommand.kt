/*
 * Handles the page's request to choose an account. It starts an activity through the given
 * launcher with the stored login properties, then answers the page with an ok status right away.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import androidx.activity.result.ActivityResultLauncher
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand.JsMethod
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand.ResultHandler
import com.yandex.passport.internal.ui.domik.webam.webview.sendOkStatus
import org.json.JSONObject

internal class ChooseAccountCommand(
    private val loginProperties: LoginProperties,
    private val activityLauncher: ActivityResultLauncher<LoginProperties>,
    args: JSONObject,
    resultHandler: ResultHandler
) : WebAmJsCommand(args, resultHandler) {
    override val method: JsMethod get() = JsMethod.ChooseAccountMethod

    public override fun executeAsync() {
        // launch only starts the activity. Its result comes back through the launcher's own
        // callback, not through this command, so the ok status sent next says nothing about which
        // account was chosen.
        activityLauncher.launch(loginProperties)
        resultHandler.sendOkStatus()
    }
}
