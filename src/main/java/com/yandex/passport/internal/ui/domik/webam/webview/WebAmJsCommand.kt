/*
 * Represents one command that a web page sends to native code. Each command holds its JSON
 * arguments and a ResultHandler for replying, and it is its own LifecycleOwner. The lifecycle is
 * STARTED from construction until onDestroy sets it to DESTROYED, so anything observing the
 * command is tied to that span. JsMethod maps bridge method names to singleton objects. ErrorCode2
 * supplies the string codes sent back through onError.
 */
package com.yandex.passport.internal.ui.domik.webam.webview

import androidx.annotation.AnyThread
import androidx.annotation.CallSuper
import androidx.annotation.UiThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.json.JSONException
import org.json.JSONObject

abstract class WebAmJsCommand(
    val args: JSONObject,
    val resultHandler: ResultHandler
) : LifecycleOwner {
    abstract val method: JsMethod

    private val lifecycleRegistry = LifecycleRegistry(this)

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    init {
        // This init block must stay below the lifecycleRegistry property. Kotlin runs initializers
        // in source order, so the registry is built before this line uses it. Jumping from
        // INITIALIZED to STARTED dispatches ON_CREATE and ON_START, making the command active as
        // soon as it exists.
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    /**
     * Subclasses implement this on the UI thread. It is declared to throw JSONException, which is
     * what reading a missing or mistyped key from args produces.
     */
    @UiThread
    @Throws(JSONException::class)
    abstract fun executeAsync()

    /**
     * Overrides must call super, or the lifecycle never reaches DESTROYED and observers bound to
     * it stay attached.
     */
    @CallSuper
    @UiThread
    open fun onDestroy() {
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    override fun toString(): String {
        // Returns the bridge name, for example "getSms" for a command whose method is
        // GetSmsMethod.
        return method.code
    }

    sealed class JsMethod(private val name: String) {

        object EmptyMethod : JsMethod("")
        object ReadyMethod : JsMethod("ready")
        object GetSmsMethod : JsMethod("getSms")
        object DebugGetAppVerificationHashForSmsMethod : JsMethod("debugOnly_getAppVerificationHashForSms")
        object RequestLoginCredentialsMethod : JsMethod("requestLoginCredentials")
        object SaveLoginCredentialsMethod : JsMethod("saveLoginCredentials")
        object SocialAuthMethod : JsMethod("socialAuth")
        object SamlSsoAuthMethod : JsMethod("samlSsoAuth")
        object RequestMagicLinkParamsMethod : JsMethod("requestMagicLinkParams")
        object GetPhoneRegionCodeMethod : JsMethod("getPhoneRegionCode")
        object RequestSavedExperimentsMethod : JsMethod("requestSavedExperiments")
        object SendMetricsMethod : JsMethod("sendMetrics")
        object ShowDebugInfoMethod : JsMethod("showDebugInfo")
        object RequestPhoneNumberHintMethod : JsMethod("requestPhoneNumberHint")
        object StorePhoneNumberMethod : JsMethod("storePhoneNumber")
        object GetCustomEulaStringsMethod : JsMethod("getCustomEulaStrings")
        object SetPopupSizeMethod : JsMethod("setPopupSize")
        object CloseMethod : JsMethod("close")
        object ChooseAccountMethod : JsMethod("chooseAccount")
        object BeginChangePasswordFlowMethod : JsMethod("beginChangePasswordFlow")
        object PrimaryActionTriggeredMethod : JsMethod("primaryActionTriggered")
        object GetXTokenClientIdMethod : JsMethod("getXTokenClientId")
        object GetOtpMethod : JsMethod("getOtp")
        object FinishWithUrlOpeningByHostMethod : JsMethod("finishWithUrlOpeningByHost")

        val code: String
            get() = name

        companion object MethodFinder {
            // EmptyMethod is deliberately not resolvable by name
            fun findByName(name: String): JsMethod? {
                // Builds a fresh list on each call and does an exact, case-sensitive match on
                // code. For example, "getSms" yields GetSmsMethod, while "GetSms" or any unknown
                // name yields null. A new JsMethod object is only found if it is also added here.
                return listOf(
                    ReadyMethod,
                    GetSmsMethod,
                    RequestLoginCredentialsMethod,
                    SaveLoginCredentialsMethod,
                    DebugGetAppVerificationHashForSmsMethod,
                    SocialAuthMethod,
                    SamlSsoAuthMethod,
                    RequestMagicLinkParamsMethod,
                    GetPhoneRegionCodeMethod,
                    RequestSavedExperimentsMethod,
                    SendMetricsMethod,
                    ShowDebugInfoMethod,
                    RequestPhoneNumberHintMethod,
                    StorePhoneNumberMethod,
                    GetCustomEulaStringsMethod,
                    SetPopupSizeMethod,
                    CloseMethod,
                    ChooseAccountMethod,
                    BeginChangePasswordFlowMethod,
                    PrimaryActionTriggeredMethod,
                    GetXTokenClientIdMethod,
                    GetOtpMethod,
                    FinishWithUrlOpeningByHostMethod
                ).find { it.code == name }
            }
        }
    }

    @AnyThread
    interface ResultHandler {
        /**
         * Accepts null, so a command can succeed without returning a payload.
         */
        fun onResult(result: JSONObject?)
        fun onFailure(message: String)
        fun onError(error: ErrorCode2)
        /**
         * The signature requires at least one pair, and only the first pair's value must be
         * non-null.
         */
        fun sendEvent(pair: Pair<String, Any>, vararg pairs: Pair<String, Any?>)
    }

    sealed class ErrorCode2(val code: String) {

        object UnknownError : ErrorCode2("unknown")
        object InvalidMessageError : ErrorCode2("invalid_message")
        object BadTypesError : ErrorCode2("bad_types")

        object NoSecretsError : ErrorCode2("no_secrets")
        object SaveError : ErrorCode2("save_error")
        object PhoneHintNotAvailableError : ErrorCode2("phone_hint_not_available")
        object NoCodeInSmsError : ErrorCode2("no_code_in_sms")
        /**
         * The code embeds the message, so "timeout" gives "otp_obtaining_error_timeout". Because
         * this is a class, not an object, compare errors by code rather than by identity.
         */
        class OtpObtainingError(private val message: String) : ErrorCode2("otp_obtaining_error_$message")
        object UnsupportedProviderError : ErrorCode2("unsupported_provider")
        /**
         * An argName of "phone" gives the code "phone_missing".
         */
        class MissingArgumentError(argName: String) : ErrorCode2("${argName}_missing")
    }
}
