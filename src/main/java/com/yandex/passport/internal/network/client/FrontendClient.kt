package com.yandex.passport.internal.network.client

import android.net.Uri
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.common.url.Url
import com.yandex.passport.internal.ClientCredentials2
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.UiLanguageProvider
import com.yandex.passport.internal.common.RegionResolver
import com.yandex.passport.internal.network.BaseUrlDispatcher
import java.util.Locale

/**
 * Builds the web (frontend) URLs of one environment that the SDK's web views and browser flows
 * open: every URL is made on the dispatcher's frontend or social base URL.
 */
internal class FrontendClient(
    private val credentials: ClientCredentials2,
    private val environment: Environment,
    private val baseUrlDispatcher: BaseUrlDispatcher,
    contextUtils: UiLanguageProvider,
    analyticsHelper: AnalyticsHelper,
    private val tldResolver: RegionResolver,
    applicationDetailsProvider: ApplicationDetailsProvider
) {

    /** The frontend's base URL. */
    val url: Uri
        get() = Url.toUri(baseUrlDispatcher.frontendUrl(environment))

    /** The URL a web page returns to when it is done: the dispatcher's close-web-view URL. */
    val returnUrl: Uri
        get() = Url.toUri(baseUrlDispatcher.closeWebViewUrl(environment))

    fun getTld(locale: Locale): String = tldResolver.getRegion(locale)

    fun getRestorePasswordUrl(login: String?, returnUrl: Uri): String {
        val builder = url.buildUpon().appendEncodedPath("restoration")
            .appendQueryParameter("retpath", returnUrl.toString())
        if (login != null) {
            builder.appendQueryParameter("login", login)
        }
        return builder.build().toString()
    }

    /** The frontend URL that leaves through [backPath] and otherwise returns to [returnUrl]. */
    fun makeUrl(returnUrl: String, backPath: String): String =
        url.buildUpon()
            .appendQueryParameter("retpath", returnUrl)
            .appendQueryParameter("backpath", backPath)
            .build()
            .toString()

    /** The return path a magic link sends the user back to, naming the client and the device. */
    fun buildRetpath(clientId: String, deviceId: String): String =
        returnUrl.buildUpon()
            .appendQueryParameter("client_id", clientId)
            .appendQueryParameter("device_id", deviceId)
            .build()
            .toString()

    /** The URL that authorizes the web view by the track on the host the backend named. */
    fun buildUrlForHost(trackId: String, host: String): Uri =
        authUri(Uri.Builder().scheme("https").authority(host).build(), trackId)

    /** The same URL on the frontend's own host, for the given login. */
    fun buildUrlWithLogin(trackId: String, login: String?): Uri {
        val uri = buildAuthUri(trackId)
        return if (login == null) uri else uri.buildUpon().appendQueryParameter("login", login).build()
    }

    fun buildAuthUri(trackId: String): Uri = authUri(url, trackId)

    fun getBindingUrl(providerCode: String, retpath: String, masterTokenValue: String, codeChallenge: String): String =
        socialUri("bind")
            .appendQueryParameter("provider", providerCode)
            .appendQueryParameter("retpath", retpath)
            .appendQueryParameter("token", masterTokenValue)
            .appendQueryParameter("code_challenge", codeChallenge)
            .build()
            .toString()

    fun getMailOAuthUrl(providerCode: String, retpath: String, scope: String?, extraQuery: Map<String, String>?): String {
        val builder = socialUri("start")
            .appendQueryParameter("provider", providerCode)
            .appendQueryParameter("retpath", retpath)
        if (scope != null) {
            builder.appendQueryParameter("scope", scope)
        }
        extraQuery?.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
        return builder.build().toString()
    }

    private fun authUri(base: Uri, trackId: String): Uri =
        base.buildUpon().appendEncodedPath("auth/session")
            .appendQueryParameter("track_id", trackId)
            .build()

    private fun socialUri(path: String): Uri.Builder =
        Url.toUri(baseUrlDispatcher.socialUrl(environment)).buildUpon()
            .appendEncodedPath(path)
            .appendQueryParameter("consumer", credentials.clientId)
}
