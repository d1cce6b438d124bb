package com.yandex.passport.internal.network.requester

import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.entities.PersonProfile
import com.yandex.passport.internal.network.BaseUrlDispatcher
import com.yandex.passport.internal.ui.domik.DomikTrackHelper
import okhttp3.Request

/**
 * Builds the requests of the blocking auth client (AuthApiClient) for one environment: each is a
 * form POST to the environment's backend URL, in the form of the coroutine requests in
 * network.backend.requests (FormRequestBuilder, the master token as an OAuth header, the
 * analytics values as form fields).
 */
class ApiRequester(
    private val environment: Environment,
    private val baseUrlDispatcher: BaseUrlDispatcher
) {

    private fun post(
        path: String,
        masterTokenValue: String? = null,
        analytics: Map<String, String> = emptyMap(),
        values: FormRequestBuilder.() -> Unit
    ): Request = FormRequestBuilder(baseUrlDispatcher.backendUrl(environment).urlString).apply {
        addPathSegment(path)
        if (masterTokenValue != null) {
            addHeader("Ya-Consumer-Authorization", "OAuth $masterTokenValue")
        }
        values()
        analytics.forEach { (name, value) -> addValue(name, value) }
    }.build()

    private fun FormRequestBuilder.addClient(clientId: String?, clientSecret: String?) {
        addValue("client_id", clientId)
        addValue("client_secret", clientSecret)
    }

    fun requestSocialTask(clientId: String, clientSecret: String, socialTaskId: String, analytics: Map<String, String>) =
        post("/1/bundle/auth/social/task/", analytics = analytics) {
            addClient(clientId, clientSecret)
            addValue("task_id", socialTaskId)
        }

    fun requestSocialToken(
        clientId: String, clientSecret: String, socialTokenValue: String, applicationId: String,
        provider: String, scopes: String?, analytics: Map<String, String>
    ) = post("/1/bundle/auth/social/token/", analytics = analytics) {
        addClient(clientId, clientSecret)
        addValue("provider_token", socialTokenValue)
        addValue("application", applicationId)
        addValue("provider", provider)
        addValue("scope", scopes)
    }

    fun requestTrackStatus(trackId: String) = post("/1/bundle/auth/track/status/") {
        addValue("track_id", trackId)
    }

    fun requestPersonProfile(masterTokenValue: String, needDisplayNameVariants: Boolean, needSocialProfiles: Boolean) =
        post("/1/bundle/account/person/", masterTokenValue) {
            addValue("need_display_name_variants", needDisplayNameVariants.toString())
            addValue("need_social_profiles", needSocialProfiles.toString())
        }

    fun requestUserInfo(masterTokenValue: String, eTag: String?, analytics: Map<String, String>) =
        post("/1/bundle/account/user_info/", masterTokenValue, analytics) {
            addHeader("If-None-Match", eTag)
        }

    fun requestRegisterWithPassword(
        trackId: String, password: String?, firstName: String?, lastName: String?,
        unsubscribeMailing: DomikTrackHelper, analytics: Map<String, String>
    ) = post("/1/bundle/mobile/register/password/", analytics = analytics) {
        addValue("track_id", trackId)
        addValue("password", password)
        addNames(firstName, lastName, unsubscribeMailing)
    }

    fun requestRegisterNewAccount(
        trackId: String, firstName: String, lastName: String,
        unsubscribeMailing: DomikTrackHelper, analytics: Map<String, String>
    ) = post("/1/bundle/mobile/register/", analytics = analytics) {
        addValue("track_id", trackId)
        addNames(firstName, lastName, unsubscribeMailing)
    }

    fun requestRegisterWithLogin(
        trackId: String, login: String, password: String, firstName: String, lastName: String,
        unsubscribeMailing: DomikTrackHelper, analytics: Map<String, String>
    ) = post("/1/bundle/mobile/register/login/", analytics = analytics) {
        addValue("track_id", trackId)
        addValue("login", login)
        addValue("password", password)
        addNames(firstName, lastName, unsubscribeMailing)
    }

    private fun FormRequestBuilder.addNames(firstName: String?, lastName: String?, unsubscribeMailing: DomikTrackHelper) {
        addValue("firstname", firstName)
        addValue("lastname", lastName)
        addValue("unsubscribe_from_maillists", (unsubscribeMailing == DomikTrackHelper.UNSUBSCRIBED).toString())
    }

    fun requestTokenRevoke(clientId: String, clientSecret: String, masterTokenValue: String, analytics: Map<String, String>) =
        post("/1/token/revoke/", analytics = analytics) {
            addClient(clientId, clientSecret)
            addValue("access_token", masterTokenValue)
        }

    fun requestSendMagicLink(trackId: String, retpath: String) = post("/1/bundle/auth/magic_link/send/") {
        addValue("track_id", trackId)
        addValue("retpath", retpath)
    }

    fun requestAuthorization(
        masterClientId: String, masterClientSecret: String, clientId: String?, clientSecret: String?,
        identifier: String, forceRegister: Boolean, isPhoneNumber: Boolean, analytics: Map<String, String>,
        language: String, paymentAuthRetpath: String, previewsTrackId: String?
    ) = post("/1/bundle/mobile/start/", analytics = analytics) {
        addClient(masterClientId, masterClientSecret)
        addValue("x_token_client_id", clientId)
        addValue("x_token_client_secret", clientSecret)
        addValue(if (isPhoneNumber) "phone_number" else "login", identifier)
        addValue("force_register", forceRegister.toString())
        addValue("display_language", language)
        addValue("payment_auth_retpath", paymentAuthRetpath)
        addValue("previous_track_id", previewsTrackId)
    }

    fun requestSubscribeOnGcm(masterTokenValue: String, gcmPushToken: String, analytics: Map<String, String>, amVersion: String) =
        post("/1/bundle/push/subscribe/", masterTokenValue, analytics) {
            addValue("push_token", gcmPushToken)
            addValue("am_version", amVersion)
        }

    fun requestUnsubscribeOnGcm(masterTokenValue: String, uid: String, analytics: Map<String, String>) =
        post("/1/bundle/push/unsubscribe/", masterTokenValue, analytics) {
            addValue("uid", uid)
        }

    fun requestUpdatePersonProfile(trackId: String, masterTokenValue: String, profile: PersonProfile) =
        post("/1/bundle/account/person/update/", masterTokenValue) {
            addValue("track_id", trackId)
            addValue("display_name", profile.displayName)
            addValue("firstname", profile.firstName)
            addValue("lastname", profile.lastName)
            addValue("birthday", profile.birthday)
            addValue("gender", profile.gender?.name?.lowercase())
        }

    fun requestMultistepMagicLinkCommit(
        masterTokenValue: String, trackId: String, language: String, secret: String, analytics: Map<String, String>
    ) = post("/1/bundle/auth/magic_link/commit/", masterTokenValue, analytics) {
        addValue("track_id", trackId)
        addValue("display_language", language)
        addValue("secret", secret)
    }

    fun requestLoginSdkToken(masterTokenValue: String, requestId: String, webViewRetpath: String) =
        post("/1/bundle/oauth/login_sdk_token/", masterTokenValue) {
            addValue("request_id", requestId)
            addValue("retpath", webViewRetpath)
        }

    fun requestConfirmOtp(trackId: String, otp: String, captchaAnswer: String?) = post("/1/bundle/mobile/auth/otp/") {
        addValue("track_id", trackId)
        addValue("otp", otp)
        addValue("captcha_answer", captchaAnswer)
    }

    fun requestRegisterSocialAccount(uid: String, trackId: String, firstName: String, lastName: String) =
        post("/1/bundle/mobile/register/social/") {
            addValue("uid", uid)
            addValue("track_id", trackId)
            addValue("firstname", firstName)
            addValue("lastname", lastName)
        }

    fun requestCommitBindPhone(masterTokenValue: String, trackId: String, code: String) =
        post("/1/bundle/phone/bind/commit/", masterTokenValue) {
            addValue("track_id", trackId)
            addValue("code", code)
        }

    fun requestSubmitBindPhone(
        masterTokenValue: String, phoneNumber: String, displayLanguage: String, country: String,
        trackId: String, applicationId: String
    ) = post("/1/bundle/phone/bind/submit/", masterTokenValue) {
        addValue("number", phoneNumber)
        addValue("display_language", displayLanguage)
        addValue("country", country)
        addValue("track_id", trackId)
        addValue("app_id", applicationId)
    }

    fun requestCreateLinkage(
        parentMasterTokenValue: String, childMasterTokenValue: String, clientId: String, analytics: Map<String, String>
    ) = post("/1/bundle/account/linkage/create/", parentMasterTokenValue, analytics) {
        addValue("child_token", childMasterTokenValue)
        addValue("client_id", clientId)
    }

    fun requestCreateTrack(type: String, scenario: String?, analytics: Map<String, String>) =
        post("/1/track/", analytics = analytics) {
            addValue("track_type", type)
            addValue("scenario", scenario)
        }

    fun requestCreateTrackWithUid(masterTokenValue: String, analytics: Map<String, String>) =
        post("/1/track/uid/", masterTokenValue, analytics) {}

    fun requestInvalidateMagicLink(masterTokenValue: String, trackId: String, analytics: Map<String, String>) =
        post("/1/bundle/auth/magic_link/invalidate/", masterTokenValue, analytics) {
            addValue("track_id", trackId)
        }

    fun requestFinishBindApplication(taskId: String, codeChallenge: String, masterTokenValue: String) =
        post("/1/bundle/account/bind_application/finish/", masterTokenValue) {
            addValue("task_id", taskId)
            addValue("code_verifier", codeChallenge)
        }

    fun requestFinishSocialRegistration(
        masterTokenValue: String, trackId: String, language: String, login: String, password: String,
        firstName: String, lastName: String
    ) = finishSocialRegistration("/1/bundle/complete/commit_social/", masterTokenValue, trackId, language, login, password, firstName, lastName)

    fun requestFinishSocialRegistrationAsLogin(
        masterTokenValue: String, trackId: String, language: String, login: String, password: String,
        firstName: String, lastName: String
    ) = finishSocialRegistration("/1/bundle/complete/commit_lite/", masterTokenValue, trackId, language, login, password, firstName, lastName)

    fun requestFinishSocialRegistrationWithPassword(
        masterTokenValue: String, trackId: String, language: String, password: String,
        firstName: String, lastName: String
    ) = finishSocialRegistration("/1/bundle/complete/commit_neophonish/", masterTokenValue, trackId, language, null, password, firstName, lastName)

    fun requestFinishSocialRegistrationWithEmail(
        masterTokenValue: String, trackId: String, language: String, login: String, password: String,
        firstName: String, lastName: String
    ) = finishSocialRegistration("/1/bundle/complete/commit_email/", masterTokenValue, trackId, language, login, password, firstName, lastName)

    private fun finishSocialRegistration(
        path: String, masterTokenValue: String, trackId: String, language: String, login: String?,
        password: String, firstName: String, lastName: String
    ) = post(path, masterTokenValue) {
        addValue("track_id", trackId)
        addValue("display_language", language)
        addValue("login", login)
        addValue("password", password)
        addValue("firstname", firstName)
        addValue("lastname", lastName)
    }

    fun requestAccountSuggestions(trackId: String, firstName: String, lastName: String) =
        post("/1/bundle/account/suggest/") {
            addValue("track_id", trackId)
            addValue("firstname", firstName)
            addValue("lastname", lastName)
        }

    fun requestAnonymizedUserInfo(masterTokenValue: String, clientId: String, redirectUri: String) =
        post("/1/bundle/account/anonymized_user_info/", masterTokenValue) {
            addValue("client_id", clientId)
            addValue("redirect_uri", redirectUri)
        }

    fun requestClientToken(
        masterTokenValue: String, clientId: String, clientSecret: String, webViewRetpath: String,
        paymentAuthContextId: String?, analytics: Map<String, String>
    ) = post("/1/token", analytics = analytics) {
        addValue("grant_type", "x-token")
        addValue("access_token", masterTokenValue)
        addClient(clientId, clientSecret)
        addValue("payment_auth_retpath", webViewRetpath)
        addValue("payment_auth_context_id", paymentAuthContextId)
    }

    fun requestExternalApplicationPermissions(
        masterTokenValue: String, clientId: String, scopes: List<String>, language: String, responseType: String,
        callerFingerprint: String?, callerAppId: String?, turboAppRedirectUri: String?, analytics: Map<String, String>
    ) = post("/1/bundle/oauth/authorize/submit/", masterTokenValue, analytics) {
        addValue("client_id", clientId)
        addValues("scope", scopes)
        addValue("language", language)
        addValue("response_type", responseType)
        addValue("fingerprint", callerFingerprint)
        addValue("app_id", callerAppId)
        addValue("redirect_uri", turboAppRedirectUri)
    }

    fun requestJwtTokenByOAuth(oauthToken: String) = post("/1/bundle/auth/jwt/", oauthToken) {}

    fun requestLinkage(
        parentMasterTokenValue: String, childMasterTokenValue: String, clientId: String, analytics: Map<String, String>
    ) = post("/1/bundle/account/linkage/", parentMasterTokenValue, analytics) {
        addValue("child_token", childMasterTokenValue)
        addValue("client_id", clientId)
    }

    fun requestTrackState(trackId: String) = post("/1/bundle/auth/track/state/") {
        addValue("track_id", trackId)
    }

    fun requestLoginWithMailishAuth(
        clientId: String, clientSecret: String, email: String, password: String, analytics: Map<String, String>
    ) = post("/1/bundle/auth/mailish/", analytics = analytics) {
        addClient(clientId, clientSecret)
        addValue("email", email)
        addValue("password", password)
    }

    fun requestLoginWithImapCredentials(
        clientId: String, clientSecret: String, analytics: Map<String, String>, email: String,
        imapLogin: String?, imapPassword: String?, imapHost: String?, imapPort: String?, imapSecurity: String?,
        imapCertificate: String?, imapAuthMethod: String?, smtpHost: String?, smtpPort: String?, smtpSecurity: String?
    ) = post("/1/bundle/auth/imap/", analytics = analytics) {
        addClient(clientId, clientSecret)
        addValue("email", email)
        addValue("imap_login", imapLogin)
        addValue("imap_password", imapPassword)
        addValue("imap_host", imapHost)
        addValue("imap_port", imapPort)
        addValue("imap_ssl", imapSecurity)
        addValue("imap_certificate", imapCertificate)
        addValue("imap_auth_method", imapAuthMethod)
        addValue("smtp_host", smtpHost)
        addValue("smtp_port", smtpPort)
        addValue("smtp_ssl", smtpSecurity)
    }
}
