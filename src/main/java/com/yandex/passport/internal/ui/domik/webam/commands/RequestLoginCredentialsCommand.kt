/*
 * Answers the web page's request for saved login credentials. It subscribes to the view model's
 * result event, then asks the view model to start the lookup. When the result arrives, it is
 * turned into either an empty reply or a credentials event. The subscription is tied to this
 * command's own lifecycle.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.internal.ui.domik.CommonViewModel
import com.yandex.passport.internal.ui.domik.identifier.SmartLockRequestResult
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import com.yandex.passport.internal.ui.util.NotNullableObserver
import org.json.JSONObject

class RequestLoginCredentialsCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val commonViewModel: CommonViewModel,
) : WebAmJsCommand(args, resultHandler) {

    override val method: JsMethod = JsMethod.RequestLoginCredentialsMethod

    /**
     * Kept as a field so the same observer instance is registered in executeAsync.
     */
    val observer = NotNullableObserver<SmartLockRequestResult> { onSmartLockResult(it) }

    private fun onSmartLockResult(result: SmartLockRequestResult) {
        // A null or blank login (for example "  ") counts as no credentials, even if a password is
        // present.
        if (result.login.isNullOrBlank()) {
            // No saved credentials: reply with an empty result
            resultHandler.onResult(JSONObject())
        } else {
            resultHandler.sendEvent(
                "login" to result.login,
                "password" to result.password,
                "isFromDialog" to !result.isAutomaticLogin,
                "avatarUrl" to result.avatarUrl
            )
        }
    }

    override fun executeAsync() {
        // Subscribing before posting the request means a result that arrives quickly is not
        // missed.
        commonViewModel.smartLockRequestResultEvent.observe(this, observer)
        commonViewModel.requestSmartLockEvent.postValue(true)
    }
}
