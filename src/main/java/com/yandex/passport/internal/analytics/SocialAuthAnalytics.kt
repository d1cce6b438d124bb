/*
 * Reports social and mail-provider login flows, web card steps and master account logins as
 * analytics events. Each public method builds a mutable ArrayMap of string parameters and passes
 * it to sendEvent. Most of these maps start with a subtype that EventReporter.resolveProviderName
 * resolves from the configuration's code and whether it is a mail provider. sendEvent adds the
 * optional session hash set through setSessionHash, so that call must come before any event that
 * should carry the hash. The value stays on this instance until it is replaced or cleared with
 * null.
 */
package com.yandex.passport.internal.analytics

import android.util.Log
import androidx.collection.ArrayMap
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.AnalyticsEvent.ReportEvent
import com.yandex.passport.internal.analytics.AnalyticsEvent.SocialLogin
import com.yandex.passport.internal.analytics.AnalyticsEvent.SocialLogin.Flow
import com.yandex.passport.internal.analytics.AnalyticsEvent.WebCard

class SocialAuthAnalytics(
    private val tracker: AppAnalyticsTracker
) {
    /**
     * Shared by every event of this instance; when it is null, no session_hash parameter is sent.
     */
    private var sessionHash: String? = null

    /**
     * params is changed in place: session_hash is written last and replaces any key of that name
     * already in the map.
     */
    private fun sendEvent(event: ReportEvent, params: MutableMap<String, String>) {
        sessionHash?.let { params.put("session_hash", it) }
        tracker.trackEvent(event = event, params = params)
    }

    /**
     * Builds the same subtype map that the Flow methods build inline, and returns it mutable so
     * that web card callers can add keys.
     */
    private fun createSocialParams(configuration: SocialConfiguration): MutableMap<String, String> {
        val socialType = configuration.run {
            EventReporter.resolveProviderName(toCode(), isMailProvider)
        }

        val map = ArrayMap<String, String>()
        map["subtype"] = socialType
        return map
    }

    /**
     * Any configuration type other than SOCIAL counts as a mail provider when the subtype name is
     * resolved.
     */
    private val SocialConfiguration.isMailProvider get() = type != SocialConfiguration.ConfigurationType.SOCIAL

    fun reportSocialResult(socialConfiguration: SocialConfiguration, requestCode: Int, resultCode: Int) {
        val map = ArrayMap<String, String>()
        map["subtype"] =
            EventReporter.resolveProviderName(socialConfiguration.toCode(), socialConfiguration.isMailProvider)
        map["request_code"] = requestCode.toString()
        map["result_code"] = resultCode.toString()
        sendEvent(Flow.events.result(), map)
    }

    fun reportMasterAccountLogin(masterAccount: MasterAccount) {
        // подтип может отсутствовать в таблице провайдеров и тогда передаётся как null
        val map = ArrayMap<String, String?>()
        // Account type 6 looks the provider code up in the social providers table, and type 12
        // looks it up in the mail providers table; any other type reports "login". A code missing
        // from the table yields null.
        val subtype = when {
            masterAccount.accountType == 6 ->
                EventReporter.getSocialProviders()[masterAccount.socialProviderCode]
            masterAccount.accountType == 12 ->
                EventReporter.getMailProviders()[masterAccount.socialProviderCode]
            else -> "login"
        }
        // This method always sends fromLoginSDK as "false".
        map["fromLoginSDK"] = false.toString()
        map["subtype"] = subtype
        map["uid"] = masterAccount.uid.value.toString()
        // The cast only changes the static type: a null subtype stays in the map and reaches the
        // tracker as a null value.
        @Suppress("UNCHECKED_CAST")
        sendEvent(SocialLogin.events.masterAccountLogin(), map as MutableMap<String, String>)
    }

    fun reportSocialStarted(socialConfiguration: SocialConfiguration) {
        val map = ArrayMap<String, String>()
        map["subtype"] =
            EventReporter.resolveProviderName(socialConfiguration.toCode(), socialConfiguration.isMailProvider)
        sendEvent(Flow.events.started(), map)
    }

    fun reportSocialError(socialConfiguration: SocialConfiguration, throwable: Throwable) {
        val map = ArrayMap<String, String>()
        map["subtype"] =
            EventReporter.resolveProviderName(socialConfiguration.toCode(), socialConfiguration.isMailProvider)
        map["error"] = Log.getStackTraceString(throwable)
        sendEvent(Flow.events.error(), map)
    }

    /**
     * Sends no parameters of its own; the map holds at most session_hash.
     */
    fun reportSocialCancel() {
        sendEvent(Flow.events.cancel(), ArrayMap())
    }

    fun reportAuthException(e: Exception) {
        val map = ArrayMap<String, String>()
        map["error"] = Log.getStackTraceString(e)
        sendEvent(Flow.events.authException(), map)
    }

    /**
     * Works like cancel: only session_hash, if it is set, goes with the event.
     */
    fun reportEmptyEvent() {
        sendEvent(Flow.events.empty(), ArrayMap())
    }

    fun reportSocialRequest(socialConfiguration: SocialConfiguration, requestCode: Int) {
        val map = ArrayMap<String, String>()
        map["subtype"] =
            EventReporter.resolveProviderName(socialConfiguration.toCode(), socialConfiguration.isMailProvider)
        map["request_code"] = requestCode.toString()
        sendEvent(Flow.events.request(), map)
    }

    fun reportSocialAuthMethod(socialConfiguration: SocialConfiguration, relogin: Boolean, socialAuthMethod: String) {
        val map = ArrayMap<String, String>()
        map["subtype"] =
            EventReporter.resolveProviderName(socialConfiguration.toCode(), socialConfiguration.isMailProvider)
        // relogin is present only as "true"; when it is false, the key is left out rather than
        // sent as "false".
        if (relogin) map["relogin"] = true.toString()
        map["method"] = socialAuthMethod
        sendEvent(SocialLogin.events.socialAuthMethod(), map)
    }

    fun reportSocialAuthWithAccount(
        socialConfiguration: SocialConfiguration,
        masterAccount: MasterAccount,
        relogin: Boolean,
        socialAuthMethod: String
    ) {
        val map = ArrayMap<String, String>()
        map["subtype"] =
            EventReporter.resolveProviderName(socialConfiguration.toCode(), socialConfiguration.isMailProvider)
        // uid is the numeric value of the account's uid, written in decimal.
        map["uid"] = masterAccount.uid.value.toString()
        if (relogin) map["relogin"] = true.toString()
        map["method"] = socialAuthMethod
        sendEvent(Flow.events.withAccount(), map)
    }

    /**
     * Web card events build their base map through createSocialParams, so they share the subtype
     * logic with the Flow events.
     */
    fun reportWebCardResult(socialConfiguration: SocialConfiguration, requestCode: Int, resultCode: Int) {
        val map = createSocialParams(socialConfiguration)
        map["request_code"] = requestCode.toString()
        map["result_code"] = resultCode.toString()
        sendEvent(WebCard.events.result(), map)
    }

    fun reportWebCardStart(socialConfiguration: SocialConfiguration) {
        sendEvent(WebCard.events.start(), createSocialParams(socialConfiguration))
    }

    fun reportWebCardError(socialConfiguration: SocialConfiguration, throwable: Throwable) {
        val map = createSocialParams(socialConfiguration)
        map["error"] = Log.getStackTraceString(throwable)
        sendEvent(WebCard.events.error(), map)
    }

    fun reportWebCardRequest(socialConfiguration: SocialConfiguration, requestCode: Int) {
        val map = createSocialParams(socialConfiguration)
        map["request_code"] = requestCode.toString()
        sendEvent(WebCard.events.request(), map)
    }

    fun reportWebCardCancel(socialConfiguration: SocialConfiguration) {
        sendEvent(WebCard.events.cancel(), createSocialParams(socialConfiguration))
    }

    fun reportWebCardAccount(socialConfiguration: SocialConfiguration, masterAccount: MasterAccount) {
        val map = createSocialParams(socialConfiguration)
        map["uid"] = masterAccount.uid.value.toString()
        sendEvent(WebCard.events.account(), map)
    }

    fun setSessionHash(sessionHash: String?) {
        this.sessionHash = sessionHash
    }
}
