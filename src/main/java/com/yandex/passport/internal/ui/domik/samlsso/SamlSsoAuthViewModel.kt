/*
 * Drives SAML SSO sign-in in three steps. onFirstCreate adds a redirect_url to the given auth URL
 * and posts an intent provider that opens it in a browser under request code 1505.
 * onActivityResult reads track_id from the returned data, builds a cookie URI for that track,
 * stores it with a new AuthTrack and posts AuthUrlReady. onAuthUrlIntercepted then parses cookies
 * from the stored URI and authorizes by cookie: success goes to the listener, failure posts
 * PassportAuthFailed. cookieUri and track are set by a successful browser result and read at
 * interception, so that order of calls is needed.
 */
package com.yandex.passport.internal.ui.domik.samlsso

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.log.LogLevel2 as LogLevel
import app.log.Logger2 as Logger
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.UiLanguageProvider
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.network.client.EnvironmentClients
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.base.IntentProvider
import com.yandex.passport.internal.ui.browser.BrowserIntents
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import com.yandex.passport.internal.usecase.authorize.AuthByCookieUseCase
import com.yandex.passport.internal.util.CookieParser
import kotlinx.coroutines.launch
import java.util.Locale

internal class SamlSsoAuthViewModel(
    private val loginProperties: LoginProperties,
    contextUtils: UiLanguageProvider,
    private val clientChooser: EnvironmentClients,
    private val authByCookieUseCase: AuthByCookieUseCase,
    private val samlSsoAuthListener: SamlSsoAuthListener
) : BaseDomikViewModel() {

    /**
     * Set only in onBrowserAuthSuccess and read by onAuthUrlIntercepted as the string that cookies
     * are parsed from.
     */
    private var cookieUri: Uri? = null

    /**
     * Holds the browser's track id, so it can go into the cookie auth params and back to the
     * listener.
     */
    private var track: AuthTrack? = null

    val showActivityData = SingleLiveEvent<IntentProvider>()

    val authResultEvent = SingleLiveEvent<SamlSsoAuthResult>()

    val locale: Locale = contextUtils.locale

    val environment: Environment
        get() = loginProperties.filter.environment

    private fun authorizeByCookie(
        authTrack: AuthTrack?,
        cookie: Cookie
    ) {
        // Progress is turned on before the coroutine starts and off after the success or failure
        // branch has run.
        showProgressData.postValue(true)
        viewModelScope.launch {
            // When authTrack is null, the track id passed here is null as well.
            val result = authByCookieUseCase.execute(
                AuthByCookieUseCase.Params(
                    cookie,
                    AnalyticsFromValue.samlSsoAuth(),
                    authTrack?.trackId
                )
            )
            result.onSuccess {
                samlSsoAuthListener.onSamlSsoAuthSuccess(authTrack, it)
            }
            result.onFailure {
                authResultEvent.postValue(SamlSsoAuthResult.PassportAuthFailed)
            }
            showProgressData.postValue(false)
        }
    }

    private fun onBrowserAuthSuccess(trackId: String) {
        // For example, track id "abc" gives the environment config's auth URI for "abc" with
        // keep_track=1 appended.
        val cookieUrl = clientChooser.getConfig(environment)
            .buildAuthUri(trackId)
            .buildUpon().appendQueryParameter("keep_track", "1")
            .build()
        this.cookieUri = cookieUrl
        // A fresh track is built from the login properties on each browser result, replacing any
        // earlier one.
        track = AuthTrack.create(loginProperties).withTrackId(trackId)
        authResultEvent.postValue(SamlSsoAuthResult.AuthUrlReady(cookieUrl))
    }

    // 1505 is the request code of the browser activity for SAML SSO auth
    private fun showSamlAuthActivityInfo(
        context: Context,
        authUri: Uri
    ): IntentProvider = IntentProvider(
        { BrowserIntents.createBrowserIntent(context, authUri) },
        1505
    )

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes are ignored, so results meant for other callers pass through
        // untouched.
        if (requestCode == 1505) {
            // A null data intent counts as a browser failure, the same as a result code other than
            // RESULT_OK.
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The track id comes from the query of the returned intent's URI; if it is absent,
                // TrackIdMissing is posted.
                val trackId = data.data?.getQueryParameter("track_id")

                if (trackId != null) {
                    onBrowserAuthSuccess(trackId)
                }
                else {
                    authResultEvent.postValue(SamlSsoAuthResult.TrackIdMissing)
                }
            }
            else {
                authResultEvent.postValue(SamlSsoAuthResult.BrowserAuthFailed)
            }
        }
    }

    fun onAuthUrlIntercepted(url: String, returnUrl: String) {
        // If parsing yields null, the method only logs and returns, so no result event is posted
        // and no auth runs.
        val cookies = CookieParser.parse(cookieUri.toString())

        if (cookies == null) {
            if (Logger.isEnabled()) {
                Logger.log(LogLevel.ERROR, null, "Cookies parse error, url: $url")
            }
            return
        }

        // The cookie is tied to returnUrl; url is used only in the error log.
        val cookie = Cookie.create(environment, returnUrl, cookies)
        authorizeByCookie(track, cookie)
    }

    fun onFirstCreate(context: Context, authUrl: String) {
        // If building the URI throws UnsupportedOperationException, MalformedUrl with the original
        // string is posted and no browser is opened.
        val authUri = try {
            Uri.parse(authUrl).buildUpon().appendQueryParameter(
                "redirect_url",
                BrowserIntents.buildSocialUrl(context)
            ).build()
        }
        catch (e: UnsupportedOperationException) {
            if (Logger.isEnabled()) {
                Logger.log(LogLevel.ERROR, null, "can't create auth url", e)
            }
            authResultEvent.postValue(SamlSsoAuthResult.MalformedUrl(authUrl))
            return
        }
        showActivityData.postValue(showSamlAuthActivityInfo(context, authUri))
    }
}
