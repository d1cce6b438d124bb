/*
 * Saves login credentials sent by the web page through an injected launcher. It checks the
 * arguments first. It then launches the save and maps the launcher's three-way result onto the
 * page's reply.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import androidx.annotation.UiThread
import com.yandex.passport.internal.network.JsonUtils
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import com.yandex.passport.internal.ui.domik.webam.webview.sendCancelStatus
import com.yandex.passport.internal.ui.domik.webam.webview.sendOkStatus
import org.json.JSONObject

class SaveLoginCredentialsCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val smartLockSaver: ExternalAuthLauncher,
) : WebAmJsCommand(args, resultHandler) {

    override val method: JsMethod = JsMethod.SaveLoginCredentialsMethod

    @UiThread
    override fun executeAsync() {
        val login = JsonUtils.optNonEmptyString(args, "login")
        val password = JsonUtils.optNonEmptyString(args, "password")
        // The avatar URL is optional and may be null when passed to the launcher.
        val avatarUrl = JsonUtils.optNonEmptyString(args, "avatarUrl")
        // Both login and password must be present and non-empty; otherwise nothing is launched and
        // only a type error is returned.
        if (login.isNullOrEmpty() || password.isNullOrEmpty()) {
            resultHandler.onError(ErrorCode2.BadTypesError)
        } else {
            // The command is passed as the owner, and the callback receives a nullable Boolean
            // that has exactly three outcomes.
            smartLockSaver.launch(login, password, avatarUrl, this) {
                // true means saved, false means the save failed, and null means the user
                // cancelled. Each outcome sends exactly one reply.
                if (it == true) {
                    resultHandler.sendOkStatus()
                } else if (it == false) {
                    resultHandler.onError(ErrorCode2.SaveError)
                } else if (it == null) {
                    resultHandler.sendCancelStatus()
                }
            }
        }
    }
}
