/*
 * Wraps each step of a social sign-in flow with an analytics report and then hands the step to the
 * base view model, which turns it into LiveData events. Subclasses supply socialAuthMethod, which
 * is sent with the method report on first attach and with the account report on success.
 * Subclasses call onSuccessAuth once they hold an account.
 */
package com.yandex.passport.internal.ui.social.authenticators

import android.content.Intent
import android.os.Bundle
import androidx.annotation.CallSuper
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.SocialAuthAnalytics
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.base.IntentProvider

/**
 * Базовый вью-модель для авторизации через соцсеть.
 */
internal abstract class AuthSocialViewModel(
    loginProperties: LoginProperties,
    configuration: SocialConfiguration,
    socialReporter: SocialAuthAnalytics,
    savedInstanceState: Bundle?,
    isRelogin: Boolean
) : SocialViewModel(loginProperties, configuration, socialReporter, savedInstanceState, isRelogin) {

    @CallSuper
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Reported before delegating, so every result is logged whatever request code it carries,
        // even codes the subclass ignores.
        socialReporter.reportSocialResult(configuration, requestCode, resultCode)
        super.onActivityResult(requestCode, resultCode, intent)
    }

    override fun onCancel() {
        socialReporter.reportSocialCancel()
        super.onCancel()
    }

    override fun onFailed(throwable: Throwable) {
        socialReporter.reportSocialError(configuration, throwable)
        super.onFailed(throwable)
    }

    override fun onFirstAttach() {
        // Runs from the base class constructor, so socialAuthMethod must be readable before
        // subclass fields are set.
        socialReporter.reportSocialAuthMethod(configuration, isRelogin, socialAuthMethod)
        super.onFirstAttach()
    }

    override fun onShowActivity(showActivityInfo: IntentProvider) {
        socialReporter.reportSocialRequest(configuration, showActivityInfo.requestCode)
        super.onShowActivity(showActivityInfo)
    }

    protected abstract val socialAuthMethod: String

    /**
     * Сообщаем об успешной авторизации.
     */
    fun onSuccessAuth(masterAccount: MasterAccount) {
        socialReporter.reportMasterAccountLogin(masterAccount)
        socialReporter.reportSocialAuthWithAccount(configuration, masterAccount, isRelogin, socialAuthMethod)
        // Both reports are made before the account is posted to masterAccountData.
        postMasterAccount(masterAccount)
    }
}
