/*
 * Declares the contract that the migration code uses to reach the passport account library. It
 * covers starting the login, add-account and relogin screens from an Activity, reading the current
 * uid, accounts and tokens, and logging out or removing accounts. Members marked WorkerThread may
 * block and belong off the main thread, while AnyThread members may be called from any thread.
 */
package com.zennolix.android.model.auth.passport

import android.app.Activity
import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import com.yandex.passport.api.AccountUid
import com.yandex.passport.api.EnvironmentValue
import com.yandex.passport.api.PassportAccount
import com.yandex.passport.api.Passport
import com.yandex.passport.api.ValueHolder
import com.yandex.passport.api.exception.PassportAutoLoginRetryRequiredException
import com.yandex.passport.internal.credentials.ClientCredentials

interface PassportApiFacade {
    /**
     * Returned by autoLoginResult; PassportMigrationManager passes isNeedShowAutoLoginDialog to
     * setPendingRelogin and wraps passportUid in an AuthUid.
     */
    class AutoLoginResult(val passportUid: AccountUid, val isNeedShowAutoLoginDialog: Boolean)

    /**
     * The companion's accounts is an environment constant fixed to team production, separate from
     * the instance property accounts below.
     */
    companion object EnvironmentHolder {
        val accounts: EnvironmentValue = Passport.PASSPORT_ENVIRONMENT_TEAM_PRODUCTION
    }

    @AnyThread
    fun showLoginDialog(activity: Activity, loginHint: String)

    @get:WorkerThread
    val autoLoginResult: AutoLoginResult

    @get:WorkerThread
    val currentUid: AccountUid?

    /**
     * Keeps uid as the current account, as a uid found through the current account is kept.
     */
    @AnyThread
    fun storeUid(uid: AccountUid)

    @AnyThread
    fun handleAutoLoginRetry(retryRequiredException: PassportAutoLoginRetryRequiredException)

    @WorkerThread
    fun getAuthUrl(
        uid: AccountUid,
        returnUrl: String,
        tld: String,
        yandexUidCookieValue: String?
    ): String

    val session: PassportContext

    @WorkerThread
    fun loginWithCredentials(
        uid: AccountUid,
        credentials: ClientCredentials
    ): ValueHolder

    @WorkerThread
    fun getCurrentToken(needFresh: Boolean): ValueHolder?

    @WorkerThread
    fun clearSession()

    @WorkerThread
    fun logout()

    @AnyThread
    fun startLoginFlow(activity: Activity, uid: AccountUid?)

    @AnyThread
    fun startAddAccount(activity: Activity)

    @AnyThread
    fun startRelogin(activity: Activity, uid: AccountUid?)

    @WorkerThread
    fun getAccount(uid: AccountUid): PassportAccount?

    @get:WorkerThread
    val accounts: List<PassportAccount>

    @AnyThread
    fun removeAccount(uid: AccountUid)

    /**
     * PassportMigrationManager calls this only after a migrate request and the user info reload
     * both succeed.
     */
    @WorkerThread
    fun logoutAccount(uid: AccountUid)

    /**
     * PassportMigrationManager calls this with needFresh true and sends value as the migration
     * token.
     */
    @WorkerThread
    fun getToken(uid: AccountUid, needFresh: Boolean): ValueHolder
}
