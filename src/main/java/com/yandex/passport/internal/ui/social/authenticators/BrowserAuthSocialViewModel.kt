package com.yandex.passport.internal.ui.social.authenticators

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.analytics.SocialAuthAnalytics
import com.yandex.passport.internal.entities.Code
import com.yandex.passport.internal.network.client.EnvironmentClients
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.base.IntentProvider
import com.yandex.passport.internal.ui.browser.BrowserIntents
import com.yandex.passport.internal.usecase.authorize.AuthorizeByCodeUseCase
import kotlinx.coroutines.launch

/**
 * Social sign-in through an external browser: the frontend's social start page runs the provider's
 * flow and returns to the application's social URL with an authorization code, which is exchanged
 * for the account.
 */
internal class BrowserAuthSocialViewModel(
    loginProperties: LoginProperties,
    configuration: SocialConfiguration,
    private val authorizeByCodeUseCase: AuthorizeByCodeUseCase,
    private val clientChooser: EnvironmentClients,
    socialReporter: SocialAuthAnalytics,
    savedInstanceState: Bundle?,
    isRelogin: Boolean,
    // The frontend's social start page takes no origin, so it is not passed on.
    @Suppress("UNUSED_PARAMETER") origin: String?
) : AuthSocialViewModel(loginProperties, configuration, socialReporter, savedInstanceState, isRelogin) {

    // A getter, not a backing field: it is read from onFirstAttach while the superclass is still being constructed
    override val socialAuthMethod: String get() = "browser_social"

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == REQUEST_BROWSER) {
            val code = intent?.data?.getQueryParameter("code")
            when {
                resultCode != Activity.RESULT_OK || intent == null -> onCancel()
                code == null -> onFailed(RuntimeException("code not found"))
                else -> onBrowserSuccess(code)
            }
        }
    }

    override fun onFirstAttach() {
        super.onFirstAttach()
        // The URL is built when the intent is, after construction: the fields of this class are
        // not set yet while the superclass calls this.
        onShowActivity(IntentProvider(
            { context ->
                BrowserIntents.createIntent(context, Uri.parse(
                    clientChooser.getConfig(loginProperties.filter.primaryEnvironment).getMailOAuthUrl(
                        configuration.toCode(),
                        BrowserIntents.buildSocialUrl(context),
                        configuration.scope,
                        configuration.extraQueryParams
                    )
                ))
            },
            REQUEST_BROWSER
        ))
    }

    private fun onBrowserSuccess(code: String) {
        viewModelScope.launch {
            authorizeByCodeUseCase.execute(
                AuthorizeByCodeUseCase.Params(
                    // The return URL gives no lifetime of the code, so none is read.
                    Code(loginProperties.filter.primaryEnvironment, code, 0),
                    null,
                    AnalyticsFromValue.social().withSource(loginProperties.source),
                    configuration.provider
                )
            )
                .onSuccess { onSuccessAuth(it) }
                .onFailure { onFailed(it) }
        }
    }
}
