/*
 * Decides at startup how a user session moves onto the passport account library, and runs that
 * step as an Rx Completable. migrate builds a MigrationContext from the device, me-loaded and
 * login-SDK flags, then picks AutoLogin, Migrate or Empty from it. It posts analytics on a
 * background scheduler, then either runs auto-login or looks up device accounts to choose between
 * migrating the matching account and storing a relogin payload. Migration sends a fresh token to
 * usr/migrate, reloads user info on HTTP 200, then logs the passport account out and sets
 * amAllowed. The autoLoginDone and migrationBlocked flags and the module component are set from
 * outside and read during these flows.
 */
package com.zennolix.android.model.auth.passport

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import app.analytics.AnalyticsTracker
import app.analytics.AuthErrorKind
import app.analytics.AuthOutcome
import app.di.AppComponent3
import app.di.ModuleLifecycle
import app.recycler.PresenterExecutors
import app.session2.AuthSession
import app.session2.LaunchState
import com.zennolix.android.data.Prefs
import com.zennolix.android.metrics.AutoLoginException
import com.zennolix.android.metrics.MigrationException
import com.zennolix.android.metrics.ReloginException
import com.zennolix.android.metrics.SheetScreenTooEarlyException
import com.zennolix.android.model.ApiException
import com.zennolix.android.model.AuthUid
import com.zennolix.android.model.DateUtils2
import com.zennolix.android.model.MainActivityProvider
import com.zennolix.android.model.ReloginPayload
import com.zennolix.android.model.toUuid
import com.zennolix.android.model.api.UsrApi
import com.zennolix.android.model.calibrator.getReloginConfig
import com.zennolix.android.model.splashscreen.LaunchDelegate
import com.zennolix.protobuf.usr.v1.AuthCredentials
import com.zennolix.protobuf.usr.v1.UserInfo
import com.yandex.passport.api.AccountUid
import com.yandex.passport.api.PassportAccount
import com.yandex.passport.api.exception.PassportAutoLoginRetryRequiredException
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * loginAction receives either an AuthUid or a PassportAutoLoginRetryRequiredException as its
 * payload, so the receiver must handle both types.
 */
class PassportMigrationManager(
    moduleLifecycle: ModuleLifecycle,
    private val passportApiFacade: PassportApiFacade,
    private val prefs: Prefs,
    private val time: DateUtils2,
    private val launchHelper: AuthSession,
    private val launchState: LaunchState,
    private val launchDelegate: LaunchDelegate,
    private val metrics: AnalyticsTracker,
    private val usrApi: UsrApi,
    private val activityProvider: MainActivityProvider,
    private val schedulerProvider: PresenterExecutors,
    private val loginAction: (provider: MainActivityProvider, payload: Any) -> Unit
) {

    /**
     * Stays null until onComponentReady fires; until then getReloginConfig is called on a null
     * appConfigs.
     */
    private var moduleState: AppComponent3? = null
    /**
     * When true, the AutoLogin branch completes without touching the library; only
     * setAutoLoginDone changes it.
     */
    private var autoLoginDone = false
    /**
     * When true, isAuthorizedViaLoginSdk is false, so getMigrationMethod can never return Migrate.
     */
    private var migrationBlocked = false

    init {
        moduleLifecycle.onComponentReady { moduleState = it }
    }

    /**
     * Runs inside flatMapCompletable, so the exceptions thrown here reach the subscriber as errors
     * of migrate's Completable instead of escaping to the caller.
     */
    private fun selectMigrationMethod(
        reloginAllowed: Boolean,
        loginHint: String,
        accounts: List<PassportAccount>
    ): Completable {
        val currentUid = launchHelper.userId

        // A blank user id cannot match any account uid, so it fails with EmptyPUID before any
        // lookup.
        if (currentUid.isBlank()) {
            throw MigrationException(AuthErrorKind.EmptyPUID)
        }

        val passportContext = passportApiFacade.session

        // determineMigrationMethod returns only Migrate, Relogin or Empty, so the else branch
        // means no matching account and relogin not allowed.
        return when (determineMigrationMethod(accounts, currentUid, reloginAllowed)) {
            // Only this path reports migration metrics: errors go to onMigrationError and success
            // to trackMigrationDone, while direct callers of migrateUser report neither.
            MigrationMethod.Migrate -> migrateUser(passportContext.getPassportUid(currentUid.toLong()))
                .doOnError { e -> onMigrationError(e) }
                .doOnComplete { reportMigrationDone() }

            MigrationMethod.Relogin -> relogin(loginHint)

            else -> throw MigrationException(AuthErrorKind.AccountNotFound)
        }
    }

    private fun buildAuthCredentials(checkAccountExists: Boolean, uid: AccountUid): AuthCredentials {
        if (checkAccountExists) {
            // This checks the real account list and ignores mockAmAccountAsEmpty, unlike
            // loadAccounts().
            val anyMatchingAccount = getAccounts(false).any { it.uid == uid }

            if (!anyMatchingAccount) {
                throw MigrationException(AuthErrorKind.AccountNotFound)
            }
        }

        // This is a blocking call; it runs inside Single.fromCallable on the subscribing thread.
        val token = passportApiFacade.getToken(uid, true)

        return AuthCredentials.Builder()
            .token(token.value)
            .duid(launchHelper.duid.toUuid())
            .provider(AuthCredentials.AuthProvider.am)
            .build()
    }

    private fun handleMigrateResponse(migrateResponse: Response<ResponseBody>): CompletableSource {
        // Only an exact 200 counts as success; any other code, including other 2xx codes, becomes
        // a Migrate-step MigrationException that wraps the response.
        return if (migrateResponse.code() == 200) {
            // Errors from reloading user info are tagged with the Me step; markMigrated waits for
            // this to complete.
            launchDelegate
                .loadUserInfo()
                .ignoreElement()
                .onErrorResumeNext { e -> mapMeError(e) }
        } else {
            Completable.error(
                wrapMigrationException(
                    ApiException("usr/migrate", migrateResponse),
                    MigrationException.MigrationErrorStep.Migrate
                )
            )
        }
    }

    private fun markMigrated(uid: AccountUid) {
        passportApiFacade.logoutAccount(uid)
        prefs.amAllowed = true
    }

    private fun relogin(loginHint: String): Completable {
        return Completable.fromAction { doRelogin(loginHint) }
            .doOnError { e -> onReloginError(e) }
    }

    private fun doRelogin(loginHint: String) {
        // A blank hint fails with EmptyLogin before the relogin config is read.
        if (loginHint.isBlank()) {
            throw ReloginException(AuthOutcome.EmptyLogin)
        }

        val config = moduleState?.appConfigs.getReloginConfig()

        // When allowed, relogin is only recorded as a payload on launchState; nothing is shown
        // from here.
        if (config.shouldRelogin(prefs, time)) {
            launchState.setReloginPayload(ReloginPayload(loginHint, config))
        } else {
            // days since the last relogin
            val daysSinceRelogin = (time.nowMillis() - prefs.lastReloginTime) / 1000 / 60 / 60 / 24

            throw ReloginException(
                SheetScreenTooEarlyException(
                    daysSinceRelogin,
                    prefs.reloginSessionSkipped
                )
            )
        }
    }

    private fun onReloginError(e: Throwable) {
        // Other errors are wrapped so that the metric always gets a ReloginException together with
        // the current relogin config.
        val reloginException = e as? ReloginException ?: ReloginException(e)
        metrics.trackRelogin(reloginException, moduleState?.appConfigs.getReloginConfig())
    }

    /**
     * Runs on the background scheduler and reads the accounts again, so the reported method can
     * differ from the one the flow acts on.
     */
    private fun reportMigrationMetrics(
        migrationMethod: MigrationMethod,
        reloginEnabled: Boolean,
        authorizedFlag: Boolean,
        migrationContext: MigrationContext,
        isLoginSdkUsed: Boolean
    ) {
        var method = migrationMethod

        // for Migrate the reported method is refined by the accounts present on the device
        val migrateAccountsCount = when (method) {
            MigrationMethod.Migrate -> {
                val mockEmpty = prefs.mockAmAccountAsEmpty
                val accounts = if (mockEmpty) emptyList<PassportAccount>() else passportApiFacade.accounts
                val size = if (mockEmpty) null else accounts.size
                method = determineMigrationMethod(accounts, launchHelper.userId, reloginEnabled)
                size
            }
            else -> null
        }

        // A null count falls back to the real account list; for example, with the mock on and 2
        // real accounts, the method is recomputed against an empty list but the count is still 2.
        val accountsCount = migrateAccountsCount ?: passportApiFacade.accounts.size

        metrics.trackAuthorizationPrepare(
            authorizedFlag,
            method,
            migrationContext,
            accountsCount,
            if (isLoginSdkUsed) launchHelper.yandexIds.getYandexIds2().ids.size else 0,
            reloginEnabled
        )
    }

    private fun runMigrationFlow(
        reloginAllowed: Boolean,
        isLoginSdkUsed: Boolean,
        loginHint: String,
        migrationContext: MigrationContext
    ): CompletableSource {
        // Read once, so the report and the flow start from the same authorization state.
        val authorizedFlag = prefs.isAuthorized

        val migrationMethod = migrationContext.getMigrationMethod()

        // Relogin needs both the caller's permission and the remote config flag;
        // migrateFromAccounts receives this combined value.
        val reloginEnabled = reloginAllowed && moduleState?.appConfigs.getReloginConfig().reloginEnabled

        // The report is posted before the flow runs and never delays or fails the returned
        // Completable.
        postMigrationReport(authorizedFlag, migrationMethod, migrationContext, reloginEnabled, isLoginSdkUsed)

        return when (migrationMethod) {
            // doOnEvent still sets amAllowed when autoLoginDone skips the call and when auto-login
            // fails.
            MigrationMethod.AutoLogin -> autoLoginIfNeeded()
                .doOnError { e -> onAutoLoginError(e) }
                // runs on both completion and error
                .doOnEvent { e -> onAutoLoginFinished(e) }

            MigrationMethod.Migrate -> migrateFromAccounts(
                reloginAllowed = reloginEnabled,
                loginHint = loginHint
            )

            else -> Completable.error(MigrationException(AuthErrorKind.PreconditionFailure))
        }
    }

    /**
     * A retry-required exception goes to loginAction instead of failing the Completable; any other
     * exception propagates to onAutoLoginError.
     */
    private fun tryAutoLogin() {
        try {
            val autoLoginResult = passportApiFacade.autoLoginResult

            launchState.setPendingRelogin(autoLoginResult.isNeedShowAutoLoginDialog)

            val authUid = AuthUid(autoLoginResult.passportUid)

            loginAction(activityProvider, authUid)
        } catch (e: PassportAutoLoginRetryRequiredException) {
            loginAction(activityProvider, e)
        }
    }

    private fun determineMigrationMethod(
        accounts: List<PassportAccount>,
        currentUid: String,
        reloginAllowed: Boolean
    ): MigrationMethod {
        // Compares the uid's numeric value, as a decimal string, with the stored user id; for
        // example "12345" matches uid 12345, but "012345" would not.
        val matchingAccount = accounts.firstOrNull { account ->
            (account.uid.value.toString() == currentUid)
        }

        return if (matchingAccount != null) {
            MigrationMethod.Migrate
        } else if (reloginAllowed) {
            MigrationMethod.Relogin
        } else {
            MigrationMethod.Empty
        }
    }

    private fun migrateFromAccounts(reloginAllowed: Boolean, loginHint: String): Completable {
        // Accounts are read at subscription time and honor mockAmAccountAsEmpty.
        return Single.fromCallable { loadAccounts() }
            .flatMapCompletable { list -> selectMigrationMethod(reloginAllowed, loginHint, list) }
    }

    /**
     * checkAccountExists defaults to false, which skips the account check; the account is logged
     * out only after the whole chain succeeds.
     */
    fun migrateUser(uid: AccountUid, checkAccountExists: Boolean = false): Completable {
        return Single.fromCallable { buildAuthCredentials(checkAccountExists, uid) }
            .flatMap { credentials -> sendMigrateRequest(credentials) }
            .onErrorResumeNext { e -> mapMigrateError(e) }
            .flatMapCompletable { response -> handleMigrateResponse(response) }
            .doOnComplete { markMigrated(uid) }
    }

    fun migrate(
        meLoaded: Boolean,
        deviceLoaded: Boolean,
        reloginAllowed: Boolean,
        loginHint: String,
        isLoginSdkUsed: Boolean
    ): Completable {
        return createMigrationContextSingle(deviceLoaded, meLoaded, isLoginSdkUsed)
            .flatMapCompletable { migrationContext ->
                runMigrationFlow(reloginAllowed, isLoginSdkUsed, loginHint, migrationContext)
            }
    }

    /**
     * Returns "" when the response, body or login is null; a non-blank loginHintMock replaces the
     * login only when a real login is present.
     */
    fun getUserLogin(meResponse: Response<UserInfo>?): String {
        var userLogin = ""

        meResponse?.body()?.login?.let { login ->
            userLogin = prefs.loginHintMock.takeIf { it.isNotBlank() } ?: login
        }

        return userLogin
    }

    /**
     * A missing response or header gives false even when reloginAnswerMock is set; otherwise a
     * non-null mock overrides the header, which counts as true only for "true" in any letter case.
     */
    fun isReloginAllowed(meResponse: Response<UserInfo>?): Boolean {
        val headers = meResponse?.headers() ?: return false

        val reloginAllowedHeader = headers["ReloginAllowed"] ?: return false

        val allowedByHeader = reloginAllowedHeader.toBoolean()

        return prefs.reloginAnswerMock.getReloginMethod() ?: allowedByHeader
    }

    private fun onMigrationError(e: Throwable) {
        // Errors that are not MigrationException are reported as a plain MigrationException, which
        // drops the cause.
        metrics.trackMigration(e as? MigrationException ?: MigrationException())
    }

    private fun reportMigrationDone() {
        metrics.trackMigrationDone()
    }

    private fun loadAccounts(): List<PassportAccount> {
        return getAccounts(true)
    }

    private fun sendMigrateRequest(credentials: AuthCredentials): SingleSource<Response<ResponseBody>> {
        return usrApi.migrate(credentials)
    }

    private fun mapMigrateError(e: Throwable): SingleSource<Response<ResponseBody>> {
        return Single.error(
            wrapMigrationException(
                e,
                MigrationException.MigrationErrorStep.Migrate
            )
        )
    }

    private fun mapMeError(e: Throwable): Completable {
        return Completable.error(
            wrapMigrationException(
                e,
                MigrationException.MigrationErrorStep.Me
            )
        )
    }

    private fun postMigrationReport(
        authorizedFlag: Boolean,
        migrationMethod: MigrationMethod,
        migrationContext: MigrationContext,
        reloginEnabled: Boolean,
        isLoginSdkUsed: Boolean
    ) {
        schedulerProvider.backgroundScheduler.scheduleDirect {
            reportMigrationMetrics(
                migrationMethod,
                reloginEnabled,
                authorizedFlag,
                migrationContext,
                isLoginSdkUsed
            )
        }
    }

    private fun onAutoLoginError(e: Throwable) {
        metrics.trackAutoLogin(AutoLoginException(e))
    }

    private fun onAutoLoginFinished(e: Throwable?) {
        prefs.amAllowed = true
    }

    private fun wrapMigrationException(
        throwable: Throwable,
        errorStep: MigrationException.MigrationErrorStep
    ): MigrationException {
        // An existing MigrationException is passed through unchanged, so for example
        // AccountNotFound from buildAuthCredentials keeps its kind rather than being re-tagged.
        return throwable as? MigrationException ?: MigrationException(throwable, errorStep)
    }

    private fun autoLoginIfNeeded(): Completable {
        // The flag is read when runMigrationFlow runs inside flatMapCompletable, not when migrate
        // is called.
        return if (autoLoginDone) Completable.complete() else createAutoLoginAction()
    }

    private fun createAutoLoginAction(): Completable {
        return Completable.fromAction { tryAutoLogin() }
    }

    private fun createMigrationContextSingle(
        deviceLoaded: Boolean,
        meLoaded: Boolean,
        isLoginSdkUsed: Boolean
    ): Single<MigrationContext> {
        return Single.fromCallable { createMigrationContext(isLoginSdkUsed, deviceLoaded, meLoaded) }
    }

    private fun createMigrationContext(
        isLoginSdkUsed: Boolean,
        deviceLoaded: Boolean,
        meLoaded: Boolean
    ): MigrationContext {
        // Short-circuiting reads the blocking currentUid only when the SDK is used and migration
        // is not blocked; the context is built at subscription time.
        val isAuthorizedViaLoginSdk = isLoginSdkUsed && !migrationBlocked && passportApiFacade.currentUid == null
        val isAuthorized = prefs.isAuthorized
        return MigrationContext(isAuthorized, isAuthorizedViaLoginSdk, deviceLoaded, meLoaded)
    }

    private fun getAccounts(useMock: Boolean): List<PassportAccount> {
        var list: List<PassportAccount>? = passportApiFacade.accounts

        // The mock empties the list only for callers that pass useMock true.
        if (useMock && prefs.mockAmAccountAsEmpty) {
            list = null
        }

        return list ?: emptyList()
    }

    fun setAutoLoginDone(done: Boolean) {
        autoLoginDone = done
    }

    fun setMigrationBlocked(blocked: Boolean) {
        migrationBlocked = blocked
    }

    /**
     * An immutable snapshot of the startup flags, with equality and hashing over all four of them.
     */
    class MigrationContext(
        private val isAuthorized: Boolean,
        private val isAuthorizedViaLoginSdk: Boolean,
        private val deviceLoaded: Boolean,
        private val meLoaded: Boolean
    ) {

        fun getDeviceLoaded(): Boolean {
            return deviceLoaded
        }

        fun getMeLoaded(): Boolean {
            return meLoaded
        }

        fun getMigrationMethod(): MigrationMethod {
            // Both loads must finish first; then an unauthorized user gets AutoLogin, a user
            // authorized via the login SDK gets Migrate, and every other case gets Empty.
            return if (deviceLoaded && meLoaded) {
                when {
                    !isAuthorized -> MigrationMethod.AutoLogin

                    isAuthorizedViaLoginSdk -> MigrationMethod.Migrate

                    else -> MigrationMethod.Empty
                }
            } else {
                MigrationMethod.Empty
            }
        }

        fun isAuthorized(): Boolean {
            return isAuthorized
        }

        fun isAuthorizedViaLoginSdk(): Boolean {
            return isAuthorizedViaLoginSdk
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is MigrationContext) return false

            val otherContext = other

            if (isAuthorized != otherContext.isAuthorized) return false

            if (isAuthorizedViaLoginSdk != otherContext.isAuthorizedViaLoginSdk) return false

            if (deviceLoaded != otherContext.deviceLoaded) return false

            return meLoaded == otherContext.meLoaded
        }

        /**
         * Equals the usual 31-multiplier hash over the flags as 0 or 1; with all four true it
         * gives ((1*31+1)*31+1)*31+1 = 30784.
         */
        override fun hashCode(): Int {
            var a2 = isAuthorized
            var i2 = 1

            if (a2) {
                a2 = true
            }
            var result = if (a2) 1 else 0

            val a3 = result * 31

            val a4 = isAuthorizedViaLoginSdk

            result = if (a4) 1 else 0

            val a5 = (a3 + result) * 31

            val a6 = deviceLoaded

            result = if (a6) 1 else 0

            val a7 = (a5 + result) * 31

            val a8 = meLoaded

            if (!a8) {
                i2 = 0
            }

            return a7 + i2
        }

        override fun toString(): String {
            return "MigrationContext(isAuthorized=" + isAuthorized + ", isAuthorizedViaLoginSdk=" + isAuthorizedViaLoginSdk + ", deviceLoaded=" + deviceLoaded + ", meLoaded=" + meLoaded + ')'
        }
    }

    /**
     * Relogin comes only from determineMigrationMethod, while getMigrationMethod returns only the
     * first three values.
     */
    enum class MigrationMethod {
        AutoLogin, Migrate, Empty, Relogin
    }
}
