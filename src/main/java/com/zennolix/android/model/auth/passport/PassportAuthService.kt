/*
 * Wraps a PassportApi client behind PassportApiFacade: it runs blocking account, token and URL
 * lookups, and launches login, relogin and account screens for a result. Every synchronous call
 * goes through runWithTimeout, which runs it on one dedicated worker thread and waits at most 5
 * seconds, reporting and throwing on timeout. The chosen account uid is saved in Prefs together
 * with the session context, and is read back only when that context still matches. Writes to that
 * stored uid are grouped under a lock on passportApi, shared by currentUid, logoutAccount and
 * logout. Screens are started with request codes 701 to 705, so their results arrive through the
 * activity's result callback.
 */
package com.zennolix.android.model.auth.passport

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.annotation.WorkerThread
import com.zennolix.android.data.Prefs
import com.zennolix.android.model.MainActivityProvider
import com.yandex.passport.api.ActivityContracts
import com.yandex.passport.internal.credentials.ClientCredentials
import com.yandex.passport.api.AccountUid
import com.yandex.passport.api.AccountFilter
import com.yandex.passport.api.PassportAccount
import com.yandex.passport.api.PassportLoginProperties
import com.yandex.passport.api.PassportApi
import com.yandex.passport.api.AccountSelectionMode
import com.yandex.passport.api.AutoLoginOptions
import com.yandex.passport.api.ValueHolder
import com.yandex.passport.api.exception.PassportAutoLoginRetryRequiredException
import com.yandex.passport.internal.properties.AuthorizationUrlProperties
import com.yandex.passport.internal.properties.BindPhoneProperties
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.properties.VisualProperties
import io.reactivex.internal.observers.BlockingMultiObserver
import app.analytics.ErrorReporting
import app.util.ElapsedTimer
import app.util.CrashLogger
import app.util.createThreadFactory
import stacktrace.StackTraces.formatThrowable
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import io.reactivex.internal.schedulers.SingleScheduler

class PassportAuthService(
    private val passportContext: PassportContext,
    private val context: Context,
    private val passportApi: PassportApi,
    private val prefs: Prefs,
    private val errorReporter: ErrorReporting,
    private val activityProvider: MainActivityProvider,
    private val passportIntentHelper: PassportUidHelper,
    private val passportLoginPropertiesDecorator: LoginPropertiesFactory,
    private val fastAuthHelper: (Int, Int, Intent) -> Unit,
) : PassportApiFacade {

    // Кэшируем фильтр, который будет использовать PassportApi
    private val defaultFilter: AccountFilter = AccountFilter.FilterBuilder.createBuilder()
        .setPrimaryEnvironment(session.environment)
        .build()

    // Аналогично для автлогина
    private val singleAccountFilter: AutoLoginOptions = AutoLoginOptions.AutoLoginOptionsBuilder.createBuilder()
        .setFilter(defaultFilter)
        .setMode(AccountSelectionMode.EXACTLY_ONE_ACCOUNT)
        .build()

    private val yaTeamFilter: AccountFilter = AccountFilter.FilterBuilder.createBuilder()
        .setPrimaryEnvironment(PassportApiFacade.accounts)
        .build()

    /**
     * A single-thread scheduler, so all wrapped calls run one after another on the same worker; a
     * call that hangs delays every later call, which may then time out as well.
     */
    private val workerScheduler = SingleScheduler(createThreadFactory("worker-PassportApi", 5))

    /**
     * Contracts are read once here and reused for every login and relogin intent.
     */
    private val contracts: ActivityContracts = passportApi.contracts


    @WorkerThread
    private fun <R> runWithTimeout(methodName: String, block: () -> R): R {
        // The latch is both the subscriber and the waiting point: the caller blocks on it while
        // the block runs on the worker.
        val latch = BlockingMultiObserver<Pair<R, Unit>>()
        val scopedName = "PassportApi.$methodName"
        // Optional timing: an ElapsedTimer is registered under the scoped name and removed in the
        // finally below, so it is dropped on a timeout as well.
        if (CrashLogger.isLoggingEnabled()) {
            Log.d("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " ->" + scopedName)
            synchronized(CrashLogger) {
                CrashLogger.getRegistry().put(scopedName, ElapsedTimer())
            }
        }

        // block выполняется на workerScheduler, результат ждём не дольше 5 секунд
        io.reactivex.Single.fromCallable {
            // The result is paired with Unit because Single.fromCallable rejects a null value; the
            // Pair is never null, so blocks that return null, such as currentUid's lookup, still
            // pass through.
            block() to Unit
        }.subscribeOn(workerScheduler).subscribe(latch)
        val completed = try {
            latch.blockingAwait(5L, TimeUnit.SECONDS)
        } finally {
            if (CrashLogger.isLoggingEnabled()) {
                val time = CrashLogger.getRegistry().get(scopedName)?.elapsed() ?: 0L
                Log.d("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " <-" + scopedName + " time=" + time)
                synchronized(CrashLogger) {
                    CrashLogger.getRegistry().remove(scopedName)
                }
            }
        }
        // On timeout the block may still be running on the worker; its eventual result is ignored,
        // and the caller gets a TimeoutException after an error report coded passport.call.timeout
        // plus the method name.
        if (!completed) {
            val code = "passport.call.timeout.$methodName"
            val message = "PassportApi.$methodName timed out after 5 seconds"
            errorReporter.reportError(code, message)
            throw TimeoutException(message)
        }
        latch.countDown()
        return latch.blockingGet().first
    }

    // Находим uid аккаунта из prefs, если он со сконфигурированным паспортным окружением.
    private fun findStoredUid(): AccountUid? {
        val uid = prefs.passportUid
        // -1 means no uid is stored. A stored uid 42 saved under a different PassportContext gives
        // null here, so currentUid falls back to asking PassportApi for the current account.
        return if (uid != -1L && prefs.passportContext == session) {
            session.getPassportUid(uid)
        } else {
            null
        }
    }

    /**
     * With needFresh, the current token value is passed to dropToken and then getToken runs again, so one
     * forced call makes two getToken calls.
     */
    private fun fetchToken(uid: AccountUid, needFresh: Boolean): ValueHolder {
        var token = passportApi.getToken(uid)
        if (needFresh) {
            passportApi.dropToken(token.value)
            token = passportApi.getToken(uid)
        }
        return token
    }

    /**
     * Saves the uid together with the current session, so that findStoredUid will accept it later;
     * this write takes no lock, and currentUid calls it from the worker thread while its caller
     * holds the lock.
     */
    override fun storeUid(uid: AccountUid) {
        prefs.passportUid = uid.value
        prefs.passportContext = session
    }

    /**
     * Starts the login screen, limited to defaultFilter and passing loginUid to the builder; it
     * uses the same request code 701 as startAddAccount, so the result handler cannot tell the two
     * apart by code.
     */
    override fun startLoginFlow(activity: Activity, loginUid: AccountUid?) {
        val properties = PassportLoginProperties.Builder.createBuilder().apply {
            setFilter(defaultFilter)
            withUid(loginUid)
        }.build()
        activity.startActivityForResult(
            contracts.loginContract.createIntent(activity, passportLoginPropertiesDecorator.createLoginProperties(properties)),
            701
        )
    }

    /**
     * Any failure in getAccount gives a null account, which stores zennolixIsYandexoid as false.
     * The uid is saved even then. A timeout still throws before anything is saved.
     */
    override fun logoutAccount(uid: AccountUid) {
        // getAccount runs outside the passportApi lock; only the two pref writes below are taken
        // under it.
        val account = runWithTimeout("getAccount") {
            try {
                passportApi.getAccount(uid)
            } catch (t: Throwable) {
                if (CrashLogger.isLoggingEnabled()) {
                    Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + formatThrowable(t))
                }
                null
            }
        }
        synchronized(passportApi) {
            storeUid(uid)
            prefs.zennolixIsYandexoid = account != null && account.isYandexoid
        }
    }

    /**
     * The uid is set only when given, so a null uid builds the relogin properties without one;
     * results return with request code 705.
     */
    override fun startRelogin(activity: Activity, uid: AccountUid?) {
        val properties = BindPhoneProperties.BindPhonePropertiesBuilder().also {
            if (uid != null) it.setUid(uid)
        }.build()
        activity.startActivityForResult(
            contracts.authContract.createIntent(activity, properties),
            705
        )
    }

    /**
     * Holds the passportApi lock for the whole lookup, including up to 5 seconds of waiting on the
     * worker, so concurrent callers run one at a time. A uid found through getCurrentAccount() is saved for later
     * calls.
     */
    override val currentUid: AccountUid?
        get() = synchronized(passportApi) {
            // The stored uid wins, and PassportApi is asked only when none matches the session;
            // the worker thread stores the found uid without taking the lock, so it does not wait
            // on the caller that holds it.
            findStoredUid() ?: runWithTimeout("getCurrentAccount") {
                val account = passportApi.currentAccount
                val uid = account?.uid
                if (uid != null) {
                    storeUid(uid)
                    uid
                } else {
                    null
                }
            }
        }

    override val autoLoginResult: PassportApiFacade.AutoLoginResult
        get() = runWithTimeout("tryAutoLogin") {
            // Uses singleAccountFilter, so auto-login selects an account in EXACTLY_ONE_ACCOUNT
            // mode within the session environment.
            passportApi.autoLogin(context, singleAccountFilter)
        }.let {
            PassportApiFacade.AutoLoginResult(it.account.uid, it.isLoggedIn)
        }

    override fun clearSession() {
        // Reading currentUid can block for up to 5 seconds when no uid is stored; with no uid, or
        // with no current activity, nothing is started.
        val uid = currentUid ?: return
        activityProvider.activity?.let { activity ->
            activity.startActivityForResult(
                passportApi.createAccountIntent(context, uid, singleAccountFilter),
                702
            )
        }
    }

    override fun showLoginDialog(activity: Activity, loginHint: String) {
        val properties = LoginProperties.LoginPropertiesBuilder().apply {
            setFilter(defaultFilter)
            setLoginHint(loginHint)
            // The account switch is turned off and the hint is prefilled, so the dialog is tied to
            // one login; results come back with request code 704.
            setVisualProperties(VisualProperties(isAccountChangeDisabled = true))
        }.build()
        activity.startActivityForResult(
            contracts.loginContract.createIntent(activity, passportLoginPropertiesDecorator.createLoginProperties(properties)),
            704
        )
    }

    override fun startAddAccount(activity: Activity) {
        val properties = PassportLoginProperties.Builder.createBuilder().apply {
            setFilter(defaultFilter)
        }.build()
        activity.startActivityForResult(
            contracts.loginContract.createIntent(activity, passportLoginPropertiesDecorator.createLoginProperties(properties)),
            701
        )
    }

    override val accounts: List<PassportAccount>
        get() = runWithTimeout("getAccounts") {
            passportApi.getAccounts(defaultFilter)
        }

    override fun getAccount(uid: AccountUid): PassportAccount {
        return runWithTimeout("getAccount") {
            passportApi.getAccount(uid)
        }
    }

    override fun removeAccount(uid: AccountUid) {
        // Starts no screen: it hands fastAuthHelper a result with request code 701 and RESULT_OK,
        // plus an intent built from the uid.
        fastAuthHelper(701, Activity.RESULT_OK, passportIntentHelper.toIntent(uid))
    }

    override fun getAuthUrl(
        uid: AccountUid,
        returnUrl: String,
        tld: String,
        analyticsParams: String?
    ): String {
        return runWithTimeout("getAuthorizationUrl") {
            AuthorizationUrlProperties.AuthorizationUrlPropertiesBuilder().apply {
                setUid(uid)
                withReturnUrl(returnUrl)
                withTld(tld)
                // A null analyticsParams is left out of the builder.
                if (analyticsParams != null) {
                    withUid(analyticsParams)
                }
            }.let {
                passportApi.getAuthorizationUrl(it.build())
            }
        }
    }

    override fun loginWithCredentials(uid: AccountUid, credentials: ClientCredentials): ValueHolder {
        return runWithTimeout("getTokenForCredentials") {
            // The token comes from getPaymentAuthToken for the given client credentials, under its
            // own timeout name.
            passportApi.getPaymentAuthToken(uid, credentials)
        }
    }

    override fun getToken(uid: AccountUid, force: Boolean): ValueHolder {
        return runWithTimeout("getToken") {
            fetchToken(uid, force)
        }
    }

    override fun handleAutoLoginRetry(e: PassportAutoLoginRetryRequiredException) {
        // If no activity is available, the retry intent is dropped; otherwise its result arrives
        // with request code 703.
        activityProvider.activity?.startActivityForResult(e.intent, 703)
    }

    override val session: PassportContext
        get() = passportContext

    override fun getCurrentToken(forceFresh: Boolean): ValueHolder? {
        return runWithTimeout("getYaTeamToken") {
            // Uses yaTeamFilter instead of defaultFilter and takes the first matching account;
            // with none, it returns null and requests no token.
            val account = passportApi.getAccounts(yaTeamFilter).firstOrNull() ?: return@runWithTimeout null
            return@runWithTimeout fetchToken(account.uid, forceFresh)
        }
    }

    override fun logout() {
        synchronized(passportApi) {
            // The lock is held by the caller, as currentUid holds it, while it waits at most 5
            // seconds for the worker. The stored uid and the Yandexoid flag are reset only when a
            // stored uid was found, even if logout was interrupted.
            runWithTimeout("logout") {
                findStoredUid()?.let {
                    try {
                        passportApi.logout(it)
                    } catch (e: InterruptedException) {
                    }
                    // Resetting to -1 matches the sentinel in findStoredUid, so the next
                    // currentUid read asks PassportApi again; the stored passportContext is left
                    // as it is.
                    prefs.passportUid = -1L
                    prefs.zennolixIsYandexoid = false
                }
            }
        }
    }
}
