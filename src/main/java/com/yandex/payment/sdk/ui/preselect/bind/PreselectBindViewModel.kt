/*
 * Binds a new card through the card binding model and turns each callback into a LiveData update.
 * A failure, or a success that needs no verification, shows its result and is then followed by
 * Hide after a delay. A 3-DS challenge shows the web view with its URL, and a hide-3DS result
 * hides it again.
 */
package com.yandex.payment.sdk.ui.preselect.bind

import android.os.Handler

import com.yandex.payment.sdk.model.CardBindingModel
import com.yandex.payment.sdk.model.data.CardBindingVerification
import com.yandex.payment.sdk.model.data.PaymentKitError
import com.yandex.payment.sdk.utils.Result
import com.yandex.xplat.payment.sdk.NewCard

internal class PreselectBindViewModel(
    private val cardBindingModel: CardBindingModel,
    private val handler: Handler,
) : PreselectBindBaseViewModel() {

    override fun onBindClick(card: NewCard) {
        screenStateLiveData.value = ScreenState.Loading
        buttonStateLiveData.value = ButtonState.Gone
        cardBindingModel.bindCard(
            card,
            object : Result<CardBindingVerification, PaymentKitError> {
                override fun onFailure(error: PaymentKitError) {
                    screenStateLiveData.value = ScreenState.Error(error)
                    // The error is shown first, and the same delayed Hide follows as on success.
                    scheduleHideState()
                }

                override fun onSuccess(value: CardBindingVerification) {
                    if (value is CardBindingVerification.NONE) {
                        screenStateLiveData.value = ScreenState.Success
                        scheduleHideState()
                    } else if (value is CardBindingVerification.CHALLENGE_3DS) {
                        webViewLiveData.value = WebViewState.Shown(value.url)
                    } else if (value is CardBindingVerification.HIDE_3DS) {
                        webViewLiveData.value = WebViewState.Hidden
                    }
                }
            },
        )
    }

    internal fun scheduleHideState() {
        // The delay is 1500 milliseconds, so the result stays on screen for about 1.5 seconds
        // before Hide is posted.
        handler.postDelayed({ screenStateLiveData.value = ScreenState.Hide }, 1500L)
    }
}
