/*
 * Drives the suspicious-enter screen for a single push, posting every result to LiveData or single
 * events rather than setting them directly. Construction starts the background loads: the map
 * image when the push has a map URL, and the account whose uid matches the push. Two user actions
 * follow. Cookie authorization runs in a coroutine, and a change-password request goes through a
 * registered interaction whose callbacks feed changePasswordUrlData or errorCodeEvent. Both
 * actions raise showProgressData first, and only the cookie failure path lowers it here.
 */
package com.yandex.passport.internal.ui.suspicious

import android.graphics.Bitmap
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.UiLanguageProvider
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.helper.PersonProfileHelper
import com.yandex.passport.internal.interaction.ChangePasswordInteraction
import com.yandex.passport.internal.network.client.EnvironmentClients
import com.yandex.passport.internal.network.requester.BitmapLoader
import com.yandex.passport.internal.push.SuspiciousEnterPush
import com.yandex.passport.internal.ui.ErrorMapper
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.base.BaseViewModel
import com.yandex.passport.internal.ui.util.NotNullMutableLiveData
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import com.yandex.passport.internal.usecase.authorize.AuthByCookieUseCase
import com.yandex.passport.legacy.async.Task2
import kotlinx.coroutines.launch
import app.log.LogLevel2 as LogLevel
import app.log.Logger2 as Logger

class SuspiciousEnterViewModel internal constructor(
    private val imageLoadingClient: BitmapLoader,
    private val accountsRetriever: BootstrappedAccountsRetriever,
    personProfileHelper: PersonProfileHelper,
    clientChooser: EnvironmentClients,
    contextUtils: UiLanguageProvider,
    private val suspiciousEnterPush: SuspiciousEnterPush,
    private val authByCookieUseCase: AuthByCookieUseCase,
    private val eventReporter: EventReporter
) : BaseViewModel() {

    /**
     * Receives a bitmap only when loadMap succeeds, since load errors are just logged.
     */
    @JvmField val mapData = NotNullMutableLiveData.create<Bitmap>()
    @JvmField val accountData = NotNullMutableLiveData.create<MasterAccount>()
    /**
     * Filled by the success callback of changePasswordInteraction.
     */
    @JvmField val changePasswordUrlData = SingleLiveEvent<ChangePasswordData>()
    private val errors = ErrorMapper()

    val onAuthByCookieResult = SingleLiveEvent<MasterAccount>()

    /**
     * The first lambda forwards the interaction's ChangePasswordData to changePasswordUrlData, and
     * the second forwards its error to the base errorCodeEvent.
     */
    val changePasswordInteraction = registerInteraction(
        ChangePasswordInteraction(
            accountsRetriever, clientChooser, contextUtils, personProfileHelper,
            { changePasswordUrlData.postValue(it) },
            { errorCodeEvent.postValue(it) }
        )
    )

    init {
        // TextUtils.isEmpty is true for both null and "", so the !! below only runs on a non-empty
        // URL. A push without a map leaves mapData unset.
        if (!TextUtils.isEmpty(suspiciousEnterPush.mapUrl)) {
            loadMap(suspiciousEnterPush.mapUrl!!)
        }
        loadAccount(suspiciousEnterPush.uid)
    }

    private fun loadMap(url: String) {
        // The subscription handle goes to addCanceller. On failure nothing is posted, and the
        // error is logged only when the logger is enabled.
        addCanceller(
            imageLoadingClient.loadBitmapCached(url)
                .toBackground()
                .subscribe(
                    { mapData.postValue(it) },
                    {
                        if (Logger.isEnabled()) {
                            Logger.log(LogLevel.ERROR, null, "Error loading map", it)
                        }
                    }
                )
        )
    }

    /**
     * Progress is shown before the coroutine starts. On success, only onAuthByCookieResult is
     * posted.
     */
    fun authorizeByCookie(cookie: Cookie) {
        showProgressData.postValue(true)
        viewModelScope.launch {
            // The analytics source is the suspicious-enter push, and there is no track id for this
            // flow.
            val params = AuthByCookieUseCase.Params(
                cookie = cookie,
                analyticsFromValue = AnalyticsFromValue.suspiciousEnterPush(),
                trackId = null
            )
            authByCookieUseCase.execute(params)
                .onSuccess { onAuthByCookieResult.postValue(it) }
                .onFailure { exception ->
                    showProgressData.postValue(false)
                    // The failure is mapped to an error code, which is both shown through
                    // errorCodeEvent and reported to analytics.
                    val errorCode = errors.exceptionToErrorCode(exception)
                    errorCodeEvent.postValue(errorCode)
                    eventReporter.reportEventError(errorCode)
                }
        }
    }

    /**
     * Uses the uid from the push, not the loaded accountData. The outcome arrives later through
     * the interaction's callbacks.
     */
    fun requestChangePasswordUrl() {
        showProgressData.postValue(true)
        changePasswordInteraction.requestChangePassword(suspiciousEnterPush.uid)
    }

    private fun loadAccount(uid: Long) {
        addCanceller(
            Task2.runInBackground {
                // Runs inside Task2.runInBackground, so results are posted rather than set. An unknown
                // uid posts "account.not_found" instead of an account.
                val masterAccount = accountsRetriever.retrieveAccounts().masterAccounts.firstOrNull { it.uid.value == uid }
                if (masterAccount == null) {
                    errorCodeEvent.postValue(
                        EventError(
                            "account.not_found",
                            Exception("Account with uid ${suspiciousEnterPush.uid} not found")
                        )
                    )
                } else {
                    accountData.postValue(masterAccount)
                }
            }
        )
    }
}
