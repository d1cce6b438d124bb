/*
 * Drives the captcha step of password login: it retries authorization with an optional captcha
 * answer, then either finishes auth, routes to the TOTP screen, or turns the failure into an error
 * event plus a new captcha url. It also downloads the captcha image into a bitmap LiveData. Both
 * flows post the shared progress flag as true when they start and false when they end, whatever
 * the outcome.
 */
package com.yandex.passport.internal.ui.domik.captcha

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.log.LogLevel2
import app.log.Logger2
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter
import com.yandex.passport.internal.analytics.TotpAuthStatus
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.network.exception.CaptchaRequiredException
import com.yandex.passport.internal.network.exception.OtpRequiredException
import com.yandex.passport.internal.network.requester.BitmapLoader
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.AuthFragmentNavigator
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.legacy.Logger
import kotlinx.coroutines.launch

internal class CaptchaViewModel(
    private val domikLoginHelper: DomikLoginHelper,
    private val imageLoadingClient: BitmapLoader,
    private val eventReporter: PassportAnalyticsReporter,
    private val domikRouter: DomikRouter,
    private val authRouter: AuthFragmentNavigator,
    private val statefullReporter: DomikStatefulReporter
) : BaseDomikViewModel() {

    private val _captchaImageData: MutableLiveData<Bitmap> = MutableLiveData()
    val captchaImageData: LiveData<Bitmap> = _captchaImageData

    private val _captchaUrlData: MutableLiveData<String?> = MutableLiveData()
    val captchaUrlData: LiveData<String?> = _captchaUrlData

    // When silent, a required captcha only updates the captcha url without posting an error event.
    private fun processAuthorizeByPasswordError(authTrack: AuthTrack, error: Throwable, silent: Boolean) {
        if (Logger2.isEnabled()) {
            Logger2.log(LogLevel2.DEBUG, "processAuthorizeByPasswordError", error.toString())
        }

        // Computed for every error but only used by the fallback branch below.
        val errorCode = errors.exceptionToErrorCode(error)

        when (error) {
            is CaptchaRequiredException -> {
                if (!silent) {
                    errorCodeEvent.postValue(EventError("captcha.required"))
                }
                // Posted in both silent and non-silent modes, so observers get the fresh captcha
                // url even when no error event is raised.
                _captchaUrlData.postValue(error.captchaUrl)
            }
            is OtpRequiredException -> {
                // A required one-time password is reported as a screen success with the
                // totpRequired status, and the same track is passed on to the TOTP screen.
                statefullReporter.reportScreenSuccess(TotpAuthStatus.totpRequired)
                authRouter.postTotp(authTrack)
            }
            else -> {
                errorCodeEvent.postValue(errorCode)
                eventReporter.reportEventError(errorCode)
            }
        }
    }

    /**
     * A null captchaAnswer sends the request without an answer; silent only affects the
     * CaptchaRequiredException branch of the error handling.
     */
    fun authorizeByPassword(authTrack: AuthTrack, captchaAnswer: String? = null, silent: Boolean = false) {
        showProgressData.postValue(true)
        viewModelScope.launch {
            val result = domikLoginHelper.authorizeByPassword(authTrack, captchaAnswer)

            result.onSuccess {
                statefullReporter.reportScreenSuccess(TotpAuthStatus.authSuccess)
                domikRouter.onAuthFinished(authTrack, it)
            }

            result.onFailure { error ->
                processAuthorizeByPasswordError(authTrack, error, silent)
            }

            // Runs after whichever of onSuccess or onFailure fired, so progress is cleared on both
            // outcomes.
            showProgressData.postValue(false)
        }
    }

    fun downloadCaptcha(captchaImageUrl: String) {
        showProgressData.postValue(true)
        val canceler = imageLoadingClient
            .loadRemote(captchaImageUrl)
            .toBackground()
            .subscribe({ bitmap ->
                _captchaImageData.value = bitmap
                showProgressData.postValue(false)
            }) { error ->
                error?.let {
                    Logger.d("Error download captcha", it)
                    errorCodeEvent.value = errors.exceptionToErrorCode(it)
                }
                showProgressData.postValue(false)
            }
        // The load is registered with addCanceller, which keeps the subscription handle rather
        // than dropping it.
        addCanceller(canceler)
    }
}
