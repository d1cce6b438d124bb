package com.yandex.passport.internal.ui.domik.extaction

import androidx.lifecycle.viewModelScope
import com.yandex.passport.api.LoginAction
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.usecase.authorize.AuthByCookieUseCase
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Signs the track in with the cookies the external action's page left, and reports how the action
 * ended. The parameters are the ones the sign-in component hands in.
 */
internal class ExternalActionViewModel(
    private val authByCookieUseCase: AuthByCookieUseCase,
    eventReporter: PassportAnalyticsReporter,
    private val domikRouter: DomikRouter,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val statefulReporter: DomikStatefulReporter,
) : BaseDomikViewModel() {

    fun authorizeByCookie(track: AuthTrack, cookie: Cookie) {
        showProgressData.postValue(true)
        viewModelScope.launch {
            val result = withContext(coroutineDispatchers.io) {
                authByCookieUseCase.execute(
                    AuthByCookieUseCase.Params(cookie, AnalyticsFromValue.authByCookie(), track.trackId)
                )
            }
            result.onSuccess { masterAccount ->
                statefulReporter.reportSuccessfulExternalActionAuth(SCREEN)
                domikRouter.onAuthSuccess(track, DomikResult.create(masterAccount, null, LoginAction.PASSWORD), true)
            }
            result.onFailure { throwable ->
                statefulReporter.reportFailedExternalActionAuth(SCREEN, throwable)
                errorCodeEvent.postValue(errors.exceptionToErrorCode(throwable))
            }
            showProgressData.postValue(false)
        }
    }

    fun onActionDone() {
        statefulReporter.reportSuccessfulExternalAction(SCREEN)
    }

    fun onCancel() {
        statefulReporter.reportCancelExternalActionAuth(SCREEN)
    }

    private companion object {
        val SCREEN = DomikStatefulReporter.Screen.EXTERNAL_ACTION
    }
}
