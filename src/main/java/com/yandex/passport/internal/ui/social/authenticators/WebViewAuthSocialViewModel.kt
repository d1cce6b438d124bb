/*
 * Runs social sign-in inside the app's web view: on first attach it requests WebViewActivity in
 * social-auth mode, and when that activity returns with a cookie it exchanges the cookie for an
 * account. The exchange runs in viewModelScope through AuthByCookieUseCase, tagged with the track
 * id and a social-web-view analytics source. Its result goes to onSuccessAuth or onFailed, which
 * report and post it. A cancelled web view becomes onCancel.
 */
package com.yandex.passport.internal.ui.social.authenticators

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.analytics.SocialAuthAnalytics
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.ui.base.IntentProvider
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.webview.WebViewActivity
import com.yandex.passport.internal.ui.webview.webcases.WebCase
import com.yandex.passport.internal.ui.webview.webcases.WebCaseType
import com.yandex.passport.internal.usecase.authorize.AuthByCookieUseCase
import kotlinx.coroutines.launch

internal class WebViewAuthSocialViewModel(
    private val baseTrack: BaseTrack,
    configuration: SocialConfiguration,
    private val authByCookieUseCase: AuthByCookieUseCase,
    socialReporter: SocialAuthAnalytics,
    savedInstanceState: Bundle?,
    isRelogin: Boolean,
    private val nativeApplication: String?
) : AuthSocialViewModel(baseTrack.properties, configuration, socialReporter, savedInstanceState, isRelogin) {

    // A getter, not a backing field: it is read from onFirstAttach while the superclass is still being constructed
    override val socialAuthMethod: String get() = "webview_social"

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Calls super first, so the result is reported for any request code before it is handled
        // here.
        super.onActivityResult(requestCode, resultCode, intent)
        when (requestCode) {
            REQUEST_WEB_VIEW -> {
                when {
                    // RESULT_OK without an intent, and any result code other than OK or CANCELED,
                    // fall through with no event posted.
                    resultCode == Activity.RESULT_OK && intent != null -> onWebSuccess(Cookie.fromIntent(intent))
                    resultCode == Activity.RESULT_CANCELED -> onCancel()
                }
            }
        }
    }

    override fun onFirstAttach() {
        super.onFirstAttach()
        // The intent is built lazily from a context the UI supplies, so nativeApplication is read
        // only when the lambda is invoked, not during the superclass constructor that calls
        // onFirstAttach.
        onShowActivity(IntentProvider(
            { ctx ->
                WebViewActivity.createIntent(
                    loginProperties.filter.primaryEnvironment,
                    ctx,
                    loginProperties.theme,
                    WebCaseType.SOCIAL_AUTH,
                    WebCase.createSocialAuth(configuration, nativeApplication))
            },
            REQUEST_WEB_VIEW
        ))
    }

    private fun onWebSuccess(cookie: Cookie) {
        viewModelScope.launch {
            authByCookieUseCase.execute(
                AuthByCookieUseCase.Params(
                    cookie,
                    AnalyticsFromValue.socialWebView().withSource(loginProperties.source),
                    this@WebViewAuthSocialViewModel.baseTrack.trackId
                )
            )
                .onSuccess { onSuccessAuth(it) }
                .onFailure { onFailed(it) }
        }
    }
}
