/*
 * Gets a one-time password for the page from an optional command runner and reports it as an event
 * under "otp". The work runs in a coroutine on the command's lifecycle scope. A missing runner, a
 * null result and any thrown error each become an OtpObtainingError with its own message.
 * Arguments come from the page's JSON, where only "kind" is required.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import androidx.lifecycle.lifecycleScope
import com.yandex.passport.api.limited.CommandRunner
import com.yandex.passport.api.limited.OtpArguments
import com.yandex.passport.internal.entities.TwoFactorOtpArguments
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand.ErrorCode2.OtpObtainingError
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand.JsMethod
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand.ResultHandler
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class GetOtpCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val otpProvider: CommandRunner?
) : WebAmJsCommand(args, resultHandler) {
    override val method: JsMethod = JsMethod.GetOtpMethod

    public override fun executeAsync() {
        // lifecycleScope ties the coroutine to this lifecycle owner, so the work is cancelled when
        // that lifecycle is destroyed.
        lifecycleScope.launch {
            try {
                if (otpProvider == null) {
                    resultHandler.onError(OtpObtainingError("OTP service is misconfigured"))
                    return@launch
                }
                // execute returning null is reported as an error rather than as an empty event.
                otpProvider.execute(argumentsFromJsonObject(args))?.also {
                    resultHandler.sendEvent(OTP_KEY to it)
                } ?: resultHandler.onError(OtpObtainingError("Cannot generate OTP from the data"))
            } catch (e: Throwable) {
                // This catches parse failures from argumentsFromJsonObject too, such as a missing
                // "kind", and always reports the same generic message.
                resultHandler.onError(OtpObtainingError("Error getting OTP"))
            }
        }
    }

    private fun argumentsFromJsonObject(args: JSONObject): OtpArguments {
        // getString throws when "kind" is missing or null. The other fields use opt* defaults:
        // empty strings, false and 0.
        val kind = args.getString(KIND_KEY)
        val uid = args.optString(UID_KEY)
        val machineReadableLogin = args.optString(MACHINE_READABLE_LOGIN_KEY)
        val isTeam = args.optBoolean(IS_TEAM_KEY, false)
        val pin = args.optString(PIN_KEY)
        val secret = args.optString(SECRET_KEY)
        val timestamp = args.optLong(TIMESTAMP_KEY)
        return TwoFactorOtpArguments(
            kind, uid, machineReadableLogin, isTeam, pin, secret, timestamp
        )
    }

    private companion object {
        const val KIND_KEY = "kind"
        const val UID_KEY = "uid"
        const val MACHINE_READABLE_LOGIN_KEY = "machineReadableLogin"
        const val IS_TEAM_KEY = "isTeam"
        const val PIN_KEY = "pin"
        const val SECRET_KEY = "secret"
        const val TIMESTAMP_KEY = "timestamp"
        const val OTP_KEY = "otp"
    }
}
