package com.yandex.passport.internal.analytics

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where a sign-in came from, as analytics reports it: [from] names the flow, [fromLoginSdk] tells
 * whether the login SDK started it, and [source] is the caller's own analytics source.
 */
@Parcelize
data class AnalyticsFromValue(
    val from: String,
    val fromLoginSdk: String? = null,
    val source: String? = null,
) : Parcelable {

    fun withSource(source: String?): AnalyticsFromValue = copy(source = source)

    fun withFromAuthSdk(isFromAuthSdk: Boolean): AnalyticsFromValue =
        copy(fromLoginSdk = isFromAuthSdk.toString())

    /**
     * The reason that is reported when the account got this way is saved.
     */
    fun toEvent(): AnalyticsEvent.ReportEvent = AnalyticsEvent.ReportEvent(from)

    companion object {
        @JvmStatic fun authByCookie() = AnalyticsFromValue("auth_by_cookie")
        @JvmStatic fun authorizeByCode() = AnalyticsFromValue("authorize_by_code")
        @JvmStatic fun authorizeByRawJson() = AnalyticsFromValue("authorize_by_raw_json")
        @JvmStatic fun autologinRetry() = AnalyticsFromValue("autologin_retry")
        @JvmStatic fun captcha() = AnalyticsFromValue("captcha")
        @JvmStatic fun deviceCode() = AnalyticsFromValue("device_code")
        @JvmStatic fun forAccountSelection() = AnalyticsFromValue("account_selection")
        @JvmStatic fun forLiteTrack() = AnalyticsFromValue("lite_track")
        @JvmStatic fun forRegistration() = AnalyticsFromValue("registration")
        @JvmStatic fun fromMethodApi() = AnalyticsFromValue("method_api")
        @JvmStatic fun gimap() = AnalyticsFromValue("gimap")
        @JvmStatic fun liteRegistration() = AnalyticsFromValue("lite_registration")
        @JvmStatic fun loginByTrackId() = AnalyticsFromValue("login_by_track_id")
        @JvmStatic fun loginByTrackIdWithCredentials() = AnalyticsFromValue("login_by_track_id_with_credentials")
        @JvmStatic fun loginWithTotp() = AnalyticsFromValue("login_with_totp")
        @JvmStatic fun mailPasswordLogin() = AnalyticsFromValue("mail_password_login")
        @JvmStatic fun neophonishRegistration() = AnalyticsFromValue("neophonish_registration")
        @JvmStatic fun nothing() = AnalyticsFromValue("nothing")
        @JvmStatic fun registerByPhone() = AnalyticsFromValue("register_by_phone")
        @JvmStatic fun registerWithLogin() = AnalyticsFromValue("register_with_login")
        @JvmStatic fun registerWithPassword() = AnalyticsFromValue("register_with_password")
        @JvmStatic fun samlSsoAuth() = AnalyticsFromValue("saml_sso_auth")
        @JvmStatic fun smartlock() = AnalyticsFromValue("smartlock")
        @JvmStatic fun social() = AnalyticsFromValue("social")
        @JvmStatic fun socialRegistration() = AnalyticsFromValue("social_registration")
        @JvmStatic fun socialWebView() = AnalyticsFromValue("social_webview")
        @JvmStatic fun suspiciousEnterPush() = AnalyticsFromValue("suspicious_enter_push")
        @JvmStatic fun trackIdAuthorization() = AnalyticsFromValue("track_id_authorization")
        @JvmStatic fun webAmAuth() = AnalyticsFromValue("webam_auth")
    }
}
