/*
 * Records analytics events for the authorization screens: each event name combines a screen id and
 * an event id and is sent to the AppAnalyticsTracker. The public report methods pick a Screen
 * (fixed, passed in, or the last one opened) and an Event, then pass their params to the private
 * reportEvent. reportEvent merges in session-wide fields through argumentData. Those fields are
 * mutable state shared by all calls: session hash, SDK flag, reg origin, source and flags. init
 * calls reset, toBundle and restoreFromBundle carry part of that state across recreation, and the
 * lifecycle callbacks add and remove the tracker extension.
 */
package com.yandex.passport.internal.analytics

import android.os.Bundle
import android.util.Log
import androidx.collection.ArrayMap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.DomikTrackHelper
import com.yandex.passport.internal.ui.domik.RegTrack
import java.io.IOException
import java.util.Locale
import java.util.UUID

class DomikStatefulReporter(
    private val analyticsTrackerWrapper: AppAnalyticsTracker
) : LifecycleObserver {

    // Adds the current session hash to every event sent through the tracker
    private val analyticsTrackerExtension: (MutableMap<String, String>) -> Unit =
        object : (MutableMap<String, String>) -> Unit {
            // Reads sessionHash each time it is invoked, so a later reset or restore changes the
            // hash added to following events. A null hash leaves the map untouched.
            override fun invoke(map: MutableMap<String, String>) {
                sessionHash?.let { map.put(KEY_SESSION_HASH, it) }
            }
        }

    /**
     * Copies the params into a new HashMap, then overwrites the shared keys, so a caller value
     * under session_hash, from, conditions_met, reg_origin or source is replaced.
     * prefer_phonish_auth is written only when the flag is true. Example: isFromAuthSdk true,
     * webAmCanBeShown false, regOrigin null and empty data give {session_hash: hash, from: "sdk",
     * conditions_met: "false", source: source}. The source entry is present even when its value is
     * null.
     */
    private fun argumentData(data: Map<String, String?>): Map<String, String?> {
        val map = HashMap<String, String?>(data)

        map[KEY_SESSION_HASH] = sessionHash
        map[KEY_FROM] = if (isFromAuthSdk) FROM_SDK else FROM_APP
        map[KEY_CONDITIONS_MET] = (if (webAmCanBeShown) "true" else "false")
        if (isPreferPhonishAuth) {
            map[KEY_PREFER_PHONISH_AUTH] = "true"
        }

        // Copied into a local so the null check smart-casts, which a mutable property would not
        // allow.
        val regOrigin = this.regOrigin
        if (regOrigin != null) {
            map[KEY_REG_ORIGIN] = regOrigin.toAnalyticsValue()
        }
        map[KEY_SOURCE] = source

        return map
    }

    fun reportAccountSelected(chosenAccount: MasterAccount) {
        val map: MutableMap<String, String> = ArrayMap()
        // Gives "true" only when the account has a master token whose value is non-null, otherwise
        // "false".
        map[KEY_HAS_VALID_TOKEN] = (chosenAccount.masterToken?.value != null).toString()
        reportEvent(Screen.CAROUSEL, Event.ACCOUNT_SELECTED, map)
    }

    fun reportAddAccountClicked() {
        reportEvent(Screen.CAROUSEL, Event.ADD_ACCOUNT)
    }

    fun reportAuthBySmsCodeButtonPressed() {
        // Reported against the screen last passed to reportScreenOpened or restored from a bundle,
        // and Screen.NONE before either happens.
        reportEvent(currentScreen, Event.AUTH_BY_SMS_CODE_BUTTON_PRESSED, emptyMap())
    }

    fun reportAuthSuccess(unsubscribeMailingStatus: DomikTrackHelper) {
        val params: MutableMap<String, String?> = HashMap()
        params["unsubscribe_from_maillists"] = unsubscribeMailingStatus.toAnalyticStatus()
        reportEvent(currentScreen, Event.AUTH_SUCCESS, params)
    }

    fun reportBackPressed(screen: Screen) {
        reportEvent(screen, Event.BACK_PRESSED)
    }

    fun reportCancelChangePassword(screen: Screen) {
        reportEvent(screen, Event.CANCEL_CHANGE_PASSWORD, emptyMap())
    }

    fun reportCancelExternalActionAuth(screen: Screen) {
        reportEvent(screen, Event.EXTERNAL_ACTION_AUTH_CANCEL)
    }

    fun reportEulaLinkClicked() {
        reportEvent(Screen.PHONE_ENTRY, Event.EULA_CLICKED)
    }

    /**
     * Goes to the tracker under AnalyticsEvent.Domik.error() instead of through reportEvent, so no
     * screen is in the name and none of the argumentData fields are added. The stack trace is
     * attached for every exception except IOException and its subclasses, which send only the code
     * and message.
     */
    fun reportError(eventError: EventError) {
        val params: MutableMap<String, String?> = ArrayMap()
        params["error_code"] = eventError.errorCode
        params["message"] = eventError.exception.message
        if (eventError.exception !is IOException) {
            params["error"] = Log.getStackTraceString(eventError.exception)
        }
        analyticsTrackerWrapper.trackEvent(AnalyticsEvent.Domik.error(), params)
    }

    fun reportEvent(currentScreen: Screen, event: Event) {
        reportEvent(currentScreen, event, emptyMap())
    }

    /**
     * Shares EXTERNAL_ACTION_AUTH with reportSuccessfulExternalAction; "0" here and "1" there tell
     * the outcomes apart, and only this one carries a stack trace.
     */
    fun reportFailedExternalActionAuth(screen: Screen, throwable: Throwable) {
        val params: MutableMap<String, String> = ArrayMap()
        params["error"] = Log.getStackTraceString(throwable)
        params["success"] = "0"
        reportEvent(screen, Event.EXTERNAL_ACTION_AUTH, params)
    }

    fun reportForgotLoginClicked() {
        reportEvent(Screen.IDENTIFIER, Event.FORGOT_LOGIN)
    }

    fun reportForgotPasswordClick() {
        reportEvent(Screen.PASSWORD_ENTRY, Event.FORGOT_PASSWORD)
    }

    /**
     * Uses the same AUTH_SUCCESS event as reportAuthSuccess. The params tell them apart:
     * registration here, unsubscribe_from_maillists there.
     */
    fun reportLiteAuthSuccess(z: Boolean) {
        val params: MutableMap<String, String> = ArrayMap()
        params["registration"] = z.toString()
        reportEvent(currentScreen, Event.AUTH_SUCCESS, params)
    }

    fun reportMoneyEulaLinkClicked() {
        reportEvent(Screen.PHONE_ENTRY, Event.MONEY_EULA_CLICKED)
    }

    fun reportNextButtonPressed() {
        reportEvent(currentScreen, Event.NEXT_PRESSED, emptyMap())
    }

    fun reportNotMyAccountClicked() {
        // Sends the same REGISTRATION event id as reportRegistrationButtonClick, but under
        // SUGGEST_ACCOUNT instead of IDENTIFIER.
        reportEvent(Screen.SUGGEST_ACCOUNT, Event.REGISTRATION)
    }

    fun reportPortalAuthClick() {
        reportEvent(currentScreen, Event.PORTAL_AUTH_CLICK)
    }

    fun reportPrivacyPolicyLinkClicked() {
        reportEvent(Screen.PHONE_ENTRY, Event.CONFIDENTIAL_CLICKED)
    }

    fun reportRegistrationButtonClick() {
        reportEvent(Screen.IDENTIFIER, Event.REGISTRATION)
    }

    fun reportRegistrationMagicLinkButtonPressed() {
        reportEvent(
            currentScreen, Event.REGISTRATION_MAGIC_LINK_PRESSED, emptyMap()
        )
    }

    fun reportRemoveAccountClicked() {
        reportEvent(Screen.CAROUSEL, Event.REMOVE_ACCOUNT)
    }

    fun reportScreenClosed(screen: Screen) {
        reportEvent(screen, Event.CLOSE_SCREEN)
    }

    /**
     * JvmOverloads gives Java callers a one-argument form that sends empty data.
     */
    @JvmOverloads
    fun reportScreenOpened(
        screen: Screen,
        data: Map<String, String> = emptyMap()
    ) {
        // Set before reporting, so the OPEN_SCREEN event and every later currentScreen-based
        // report use this screen until the next open or restore.
        this.currentScreen = screen
        reportEvent(screen, Event.OPEN_SCREEN, argumentData(data))
    }

    /**
     * A null message still sends SCREEN_SUCCESS, with only the argumentData fields.
     */
    fun reportScreenSuccess(successMessage: AnalyticsEvent2?) {
        val params: MutableMap<String, String?> = HashMap()
        if (successMessage != null) {
            params["message"] = successMessage.toString()
        }
        reportEvent(currentScreen, Event.SCREEN_SUCCESS, params)
    }

    fun reportSendSmsAgainClicked() {
        reportEvent(Screen.SMS_CODE_ENTRY, Event.RESEND_SMS)
    }

    fun reportSkip(screen: Screen) {
        reportEvent(screen, Event.SKIP, emptyMap())
    }

    fun reportSmartLockRequestSuccess(screen: Screen) {
        reportEvent(screen, Event.SMARTLOCK_IMPORT_SUCCESS, emptyMap())
    }

    fun reportSmsRetrieverTriggered() {
        reportEvent(Screen.SMS_CODE_ENTRY, Event.SMS_RETRIEVER_TRIGGERED)
    }

    fun reportSocialAuthStarted(socialConfiguration: SocialConfiguration) {
        val providerCode = socialConfiguration.toCode()
        // The second argument is true for every configuration type other than SOCIAL.
        val resolveProviderName = EventReporter.resolveProviderName(
            providerCode,
            socialConfiguration.type != SocialConfiguration.ConfigurationType.SOCIAL
        )
        reportEvent(
            Screen.IDENTIFIER, Event.SOCIAL_AUTH_START,
            mapOf(KEY_PROVIDER to resolveProviderName)
        )
    }

    fun reportSocialRegistrationSkip() {
        reportEvent(currentScreen, Event.SOCIAL_REGISTRATION_SKIP)
    }

    fun reportSuccessChangePassword(screen: Screen) {
        reportEvent(screen, Event.SUCCESS_CHANGE_PASSWORD, emptyMap())
    }

    fun reportSuccessfulExternalAction(screen: Screen) {
        val params: MutableMap<String, String> = ArrayMap()
        params["success"] = "1"
        reportEvent(screen, Event.EXTERNAL_ACTION_AUTH, params)
    }

    fun reportSuccessfulExternalActionAuth(screen: Screen) {
        reportEvent(screen, Event.EXTERNAL_ACTION_AUTH_SUCCESS)
    }

    /**
     * An account without a social provider code still reports success, just without the provider
     * key.
     */
    fun reportSuccessfulSocialAuth(masterAccount: MasterAccount) {
        val params: MutableMap<String, String> = ArrayMap()
        val providerCode = masterAccount.socialProviderCode
        if (providerCode != null) {
            params[KEY_PROVIDER] = EventReporter.resolveProviderName(
                providerCode,
                false
            )
        }
        reportEvent(Screen.IDENTIFIER, Event.SOCIAL_AUTH_SUCCESS, params)
    }

    fun reportSuggestedLoginChosen() {
        reportEvent(Screen.SUGGEST_ACCOUNT, Event.EXISTING_SUGGESTION_SELECTED)
    }

    fun reportSuggestedNewLoginChosen() {
        reportEvent(Screen.PASSWORD_CREATION, Event.CHANGE_LOGIN)
    }

    fun reportTaxiEulaLinkClicked() {
        reportEvent(Screen.PHONE_ENTRY, Event.TAXI_EULA_CLICKED)
    }

    fun reportUseMagicLinkButtonPressed() {
        reportEvent(currentScreen, Event.AUTH_MAGIC_LINK_PRESSED, emptyMap())
    }

    fun reportUseSmsClicked() {
        reportEvent(currentScreen, Event.USE_SMS_CLICK)
    }

    fun reportWebAmEvent(event: WebAmEvent) {
        // Takes the screen from currentScreen, and the event and params from the WebAmEvent as
        // given.
        reportEvent(currentScreen, event.event, event.params)
    }

    /**
     * Chooses between the "sdk" and "app" values of the from key in argumentData.
     */
    var isFromAuthSdk: Boolean = false

    var regOrigin: RegTrack.RegOrigin? = null

    /**
     * Changed only by reset, which creates a fresh UUID, and by restoreFromBundle, which can set
     * it to null when the key is absent.
     */
    var sessionHash: String? = null
        private set

    private var source: String? = null

    /**
     * Persisted by ordinal in toBundle.
     */
    private var currentScreen: Screen = Screen.NONE

    var webAmCanBeShown: Boolean = false

    var isPreferPhonishAuth: Boolean = false

    fun setAuthorizationSource(source: String?) {
        this.source = source
    }

    /**
     * Starts a new session by giving it a new random hash. source and isPreferPhonishAuth keep
     * their values.
     */
    fun reset() {
        currentScreen = Screen.NONE
        isFromAuthSdk = false
        regOrigin = null
        sessionHash = UUID.randomUUID().toString()
        webAmCanBeShown = false
    }

    /**
     * Absent keys give null or false, except currentScreen, which keeps its value unless the key
     * exists. webAmCanBeShown and isPreferPhonishAuth are not in the bundle, so they stay as they
     * are.
     */
    fun restoreFromBundle(savedData: Bundle) {
        this.sessionHash = savedData.getString(KEY_SESSION_HASH)
        this.isFromAuthSdk = savedData.getBoolean(KEY_FROM_AUTH_SDK)
        this.regOrigin = savedData.getSerializable(KEY_REG_ORIGIN) as RegTrack.RegOrigin?
        if (savedData.containsKey(KEY_CURRENT_SCREEN)) {
            // Indexes Screen.entries with the saved ordinal, so it relies on the enum order
            // matching the bundle's. An index outside the entries throws
            // IndexOutOfBoundsException.
            this.currentScreen = Screen.entries[savedData.getInt(KEY_CURRENT_SCREEN)]
        }
        this.source = savedData.getString(KEY_SOURCE)
    }

    fun toBundle(): Bundle {
        val bundle = Bundle()
        // Writes the ordinal, so inserting or reordering Screen constants changes which screen an
        // older bundle restores to.
        bundle.putInt(KEY_CURRENT_SCREEN, currentScreen.ordinal)
        bundle.putString(KEY_SESSION_HASH, sessionHash)
        bundle.putBoolean(KEY_FROM_AUTH_SDK, this.isFromAuthSdk)
        bundle.putSerializable(KEY_REG_ORIGIN, this.regOrigin)
        bundle.putString(KEY_SOURCE, this.source)
        return bundle
    }

    /**
     * Runs after the property initializers declared above it, so every instance starts with a
     * non-null session hash and the other reset defaults.
     */
    init {
        reset()
    }

    /**
     * Fills the pattern with screenId and then eventId under Locale.US, so the name does not
     * depend on the device locale. Params always pass through argumentData before reaching the
     * tracker.
     */
    private fun reportEvent(
        screen: Screen,
        event: Event,
        params: Map<String, String?>
    ) {
        val screenId = screen.screenId
        val eventId = event.eventId
        analyticsTrackerWrapper.trackEvent(
            String.format(
                Locale.US,
                EVENT_ID_PATTERN,
                *arrayOf<Any>(
                    screenId,
                    eventId
                )
            ),
            argumentData(params)
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Registered on ON_CREATE of the lifecycle this observer is added to. The same function
        // object is kept in a field so onDestroy can remove exactly this instance.
        analyticsTrackerWrapper.addExtension(analyticsTrackerExtension)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Removes the extension that onCreate added, so it stops applying after ON_DESTROY.
        analyticsTrackerWrapper.removeExtension(analyticsTrackerExtension)
    }

    /**
     * screenId becomes the first part of the event name. Constant order matters because toBundle
     * stores the ordinal.
     */
    enum class Screen(val screenId: String) {
        NONE("none"),
        IDENTIFIER("identifier"),
        CAROUSEL("carousel"),
        PASSWORD_ENTRY("password"),
        PASSWORD_CREATION("credentials"),
        ACCOUNT_NOT_FOUND("account_not_found"),
        PHONE_ENTRY("phone"),
        SMS_CODE_ENTRY("smscode"),
        CALL_CONFIRM_ENTRY("call_confirm"),
        PERSONAL_INFO_ENTRY("name"),
        CAPTCHA_ENTRY("captcha"),
        SUGGEST_ACCOUNT("accountsuggest"),
        TOTP("totp"),
        RELOGIN("relogin"),
        SOCIAL_REG_START("social.reg.start"),
        SOCIAL_REG_USERNAME("social.reg.username"),
        SOCIAL_REG_PHONE("social.reg.phone"),
        SOCIAL_REG_SMSCODE("social.reg.smscode"),
        SOCIAL_REG_CREDENTIALS("social.reg.credentials"),
        SOCIAL_REG_CHOOSE_LOGIN("social.reg.choose_login"),
        SOCIAL_REG_CHOOSE_PASSWORD("social.reg.choose_password"),
        BIND_PHONE_NUMBER("bind_phone.number"),
        BIND_PHONE_SMS("bind_phone.sms"),
        EXTERNAL_ACTION("external_action"),
        CHOOSE_LOGIN("choose_login"),
        CHOOSE_PASSWORD("choose_password"),
        LITE_ACCOUNT_INTRO("lite_account_intro"),
        LITE_ACCOUNT_REGISTRATION("lite_account_registration"),
        LITE_ACCOUNT_MESSAGE_SENT("lite_account_message_sent"),
        LITE_ACCOUNT_APPLINK_LANDING("lite_account_applink_landing"),
        LITE_REG_PHONE("lite_reg.phone"),
        LITE_REG_SMSCODE("lite_reg.smscode"),
        LITE_REG_USERNAME("lite_reg.username"),
        LITE_REG_PASSWORD("lite_reg.password"),
        AUTH_BY_SMS_CODE("auth_by_sms_code"),
        NEOPHONISH_LEGAL("neophonish_legal"),
        NEOPHONISH_AUTH_SMS_CODE_ENTRY("neophonish_auth_smscode"),
        TURBO_AUTH("turbo_auth"),
        SOCIAL("social"),
        NATIVE_TO_BROWSER_AUTH("native_to_browser_auth"),
        WEBAM("webam"),
        AUTH_VIA_QR("auth_via_qr"),
        SHOW_AUTH_CODE("show_auth_code"),
        SAML_SSO_AUTH("saml_sso_auth"),
        ACCOUNT_UPGRADE("saml_sso_auth")
    }

    /**
     * eventId becomes the second part of the event name, after the screen id.
     */
    enum class Event(val eventId: String) {
        OPEN_SCREEN("open"),
        CLOSE_SCREEN("close"),
        BACK_PRESSED("back"),
        NEXT_PRESSED("next"),
        SCREEN_SUCCESS("screen_success"),
        REGISTRATION("create_account"),
        FORGOT_LOGIN("forgot_login"),
        CHANGE_LOGIN("change_login"),
        SOCIAL_AUTH_START("social"),
        SOCIAL_AUTH_SUCCESS("social.success"),
        ACCOUNT_SELECTED("choose_account"),
        ADD_ACCOUNT("add_account"),
        REMOVE_ACCOUNT("remove_account"),
        FORGOT_PASSWORD("forgot_password"),
        RESEND_SMS("send_again"),
        EULA_CLICKED("legal"),
        EXISTING_SUGGESTION_SELECTED("select_account"),
        CONFIDENTIAL_CLICKED("confidential"),
        MONEY_EULA_CLICKED("money_legal"),
        TAXI_EULA_CLICKED("taxi_legal"),
        SMS_RETRIEVER_TRIGGERED("get_sms_from_retriever"),
        AUTH_SUCCESS("auth_success"),
        SOCIAL_REGISTRATION_SKIP("social_registration_skip"),
        EXTERNAL_ACTION_AUTH("external_action_auth"),
        EXTERNAL_ACTION_AUTH_SUCCESS("external_action_auth_success"),
        EXTERNAL_ACTION_AUTH_CANCEL("external_action_auth_cancel"),
        SUCCESS_CHANGE_PASSWORD("success_change_password"),
        CANCEL_CHANGE_PASSWORD("cancel_change_password"),
        SMARTLOCK_IMPORT_SUCCESS("smartlock_import_success"),
        AUTH_MAGIC_LINK_PRESSED("auth_magic_link_pressed"),
        AUTH_BY_SMS_CODE_BUTTON_PRESSED("auth_by_sms_code_button_pressed"),
        REGISTRATION_MAGIC_LINK_PRESSED("registration_magic_link_pressed"),
        SKIP("skip"),
        PORTAL_AUTH_CLICK("portal_auth_click"),
        USE_SMS_CLICK("use_sms_click"), //WEBAM
        WEBAM_ACTIVATED("webam_activated"),
        WEBAM_SUCCESS("webam_success"),
        WEBAM_CANCELED("webam_canceled"),
        WEBAM_ERROR("webam_error"),
        WEBAM_FALLBACK("webam_fallback"),
        WEBAM_MESSAGE_RECEIVED("webam_message_received"),
        WEBAM_MESSAGE_SENT("webam_message_sent"),
        WEBAM_SMS_RECEIVED("webam_sms_received"),
        WEBAM_COOKIE_FETCH_SUCCEEDED("webam_cookie_fetch_succeeded"),
        WEBAM_COOKIE_FETCH_FAILED("webam_cookie_fetch_failed")
    }

    companion object {
        /**
         * The first %s takes the screen id and the second takes the event id, in that order.
         */
        private const val EVENT_ID_PATTERN = "domik.reportWebAmEvent%s.%s"
        private const val KEY_CONDITIONS_MET = "conditions_met"
        private const val KEY_REG_ORIGIN = "reg_origin"
        private const val KEY_PREFER_PHONISH_AUTH = "prefer_phonish_auth"
        private const val KEY_SOURCE = "source"
        private const val FROM_SDK = "sdk"
        private const val FROM_APP = "app"
        private const val KEY_FROM = "from"
        private const val KEY_PROVIDER = "provider"
        private const val KEY_CURRENT_SCREEN = "current_screen"
        private const val KEY_SESSION_HASH = "session_hash"
        private const val KEY_FROM_AUTH_SDK = "from_auth_sdk"
        private const val KEY_HAS_VALID_TOKEN = "hasValidToken"
    }
}
