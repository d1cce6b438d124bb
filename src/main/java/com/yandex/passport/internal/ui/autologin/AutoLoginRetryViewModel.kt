/*
 * Retries a failed automatic login with stored credentials and reports the outcome to the UI
 * through LiveData: a progress flag, whether the last error looks temporary, and a one-shot event
 * carrying the signed-in uid. retry starts a coroutine in the view model scope that calls the
 * login controller and then updates these holders.
 */
package com.yandex.passport.internal.ui.autologin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.entities.UserCredentials
import com.yandex.passport.internal.ui.base.BaseViewModel
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import kotlinx.coroutines.launch
import org.json.JSONException
import java.io.IOException

internal class AutoLoginRetryViewModel(
    private val loginController: LoginController,
    private val userCredentials: UserCredentials,
    isErrorTemporary: Boolean,
    private val eventReporter: EventReporter
) : BaseViewModel() {

    /**
     * Seeded from the constructor and overwritten after each failed retry.
     */
    val isErrorTemporaryData = MutableLiveData(isErrorTemporary)
    val successEvent = SingleLiveEvent<Uid>()

    fun retry() {
        showProgressData.value = true
        viewModelScope.launch {
            val fromValue = AnalyticsFromValue.autologinRetry()
            loginController
                .authorize(userCredentials, null, fromValue, null, null)
                .onSuccess { authData ->
                    successEvent.postValue(authData.uid)
                }
                .onFailure { exception: Throwable ->
                    exception.message?.also { eventReporter.reportErrorCode(it) }
                    // Only JSON parsing and I/O failures count as temporary. For example, an
                    // IOException posts true and any other exception posts false.
                    isErrorTemporaryData.postValue(exception is JSONException || exception is IOException)
                }
            // Runs after either outcome, so progress is cleared on success and failure alike.
            showProgressData.postValue(false)
        }
    }
}
