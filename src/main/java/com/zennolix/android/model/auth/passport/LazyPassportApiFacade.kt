/*
 * Forwards every PassportApiFacade member to an instance held in a Lazy, so the real facade is
 * created only when one of these members is first used, not when this wrapper is built. Each call
 * or property read goes through passportApiFacadeProvider.value, so after the first access all
 * members share one delegate instance and its state. The wrapper keeps no state of its own beyond
 * the Lazy.
 */
package com.zennolix.android.model.auth.passport

import android.app.Activity
import com.yandex.passport.internal.credentials.ClientCredentials
import com.yandex.passport.api.AccountUid
import com.yandex.passport.api.exception.PassportAutoLoginRetryRequiredException
import com.yandex.passport.api.PassportAccount
import com.yandex.passport.api.ValueHolder

/**
 * Holding the Lazy rather than the facade lets callers receive this wrapper before the underlying
 * facade exists. Any cost or exception from building the facade shows up on the first member
 * access instead.
 */
class LazyPassportApiFacade(
    private val passportApiFacadeProvider: Lazy<PassportApiFacade>
) : PassportApiFacade {
    /**
     * This is a computed getter, not a stored field. Each read asks the delegate again, so callers
     * get the delegate's current list rather than a snapshot taken when the wrapper was made.
     */
    override val accounts: List<PassportAccount>
        get() = passportApiFacadeProvider.value.accounts

    override fun getAccount(uid: AccountUid): PassportAccount? {
        return passportApiFacadeProvider.value.getAccount(uid)
    }

    override fun removeAccount(uid: AccountUid) {
        passportApiFacadeProvider.value.removeAccount(uid)
    }

    override fun getAuthUrl(uid: AccountUid, returnUrl: String, tld: String, yandexUidCookieValue: String?): String {
        return passportApiFacadeProvider.value.getAuthUrl(uid, returnUrl, tld, yandexUidCookieValue)
    }

    override fun getToken(uid: AccountUid, needFresh: Boolean): ValueHolder {
        return passportApiFacadeProvider.value.getToken(uid, needFresh)
    }

    override fun startLoginFlow(activity: Activity, loginUid: AccountUid?) {
        passportApiFacadeProvider.value.startLoginFlow(activity, loginUid)
    }

    override fun logoutAccount(uid: AccountUid) {
        passportApiFacadeProvider.value.logoutAccount(uid)
    }

    override fun startRelogin(activity: Activity, uid: AccountUid?) {
        passportApiFacadeProvider.value.startRelogin(activity, uid)
    }

    /**
     * Like every property here, this is read through on each access. The wrapper never caches the
     * uid.
     */
    override val currentUid: AccountUid?
        get() = passportApiFacadeProvider.value.currentUid

    override fun storeUid(uid: AccountUid) {
        passportApiFacadeProvider.value.storeUid(uid)
    }

    override fun handleAutoLoginRetry(e: PassportAutoLoginRetryRequiredException) {
        passportApiFacadeProvider.value.handleAutoLoginRetry(e)
    }

    override val session: PassportContext
        get() = passportApiFacadeProvider.value.session

    override fun getCurrentToken(needFresh: Boolean): ValueHolder? {
        return passportApiFacadeProvider.value.getCurrentToken(needFresh)
    }

    override fun logout() {
        passportApiFacadeProvider.value.logout()
    }

    override val autoLoginResult: PassportApiFacade.AutoLoginResult
        get() = passportApiFacadeProvider.value.autoLoginResult

    override fun loginWithCredentials(uid: AccountUid, credentials: ClientCredentials): ValueHolder {
        return passportApiFacadeProvider.value.loginWithCredentials(uid, credentials)
    }

    override fun clearSession() {
        passportApiFacadeProvider.value.clearSession()
    }

    override fun showLoginDialog(activity: Activity, loginHint: String) {
        passportApiFacadeProvider.value.showLoginDialog(activity, loginHint)
    }

    override fun startAddAccount(activity: Activity) {
        passportApiFacadeProvider.value.startAddAccount(activity)
    }
}
