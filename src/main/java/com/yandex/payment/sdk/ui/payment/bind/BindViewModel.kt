/*
 * Runs the card-binding screen: a view observes three LiveData streams for the button, the screen
 * and the 3DS page, while this model starts binding through the coordinator and turns its
 * completion into state changes. Construction leaves the button disabled and the screen idle.
 * Validation results then toggle the button. A pay click shows loading, hides the button and
 * passes the card and email to the coordinator, whose callbacks show or hide the 3DS page and end
 * in success or error.
 */
package com.yandex.payment.sdk.ui.payment.bind

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.yandex.payment.sdk.model.PaymentCoordinator
import com.yandex.payment.sdk.model.PreparedCardsStorageHolder
import com.yandex.payment.sdk.model.data.AdditionalPaymentAction
import com.yandex.payment.sdk.model.data.PaymentKitError
import com.yandex.payment.sdk.utils.Result
import com.yandex.xplat.payment.sdk.NewCard

internal class BindViewModel(
    private val coordinator: PaymentCoordinator
) : ViewModel() {

    sealed class ScreenState {
        object Idle : ScreenState()
        object Loading : ScreenState()
        object SuccessPay : ScreenState()
        class Error(val error: PaymentKitError) : ScreenState()
    }

    sealed class ButtonState {
        object Gone : ButtonState()
        object Disabled : ButtonState()
        object Enabled : ButtonState()
    }

    sealed class WebViewState {
        object Hidden : WebViewState()
        class Shown(val url: String) : WebViewState()
    }

    private val _buttonState = MutableLiveData<ButtonState>()
    val buttonState: LiveData<ButtonState> = _buttonState

    private val _screenState = MutableLiveData<ScreenState>()
    val screenState: LiveData<ScreenState> = _screenState

    /**
     * Gets no initial value, so observers receive nothing until the first 3DS action or completion
     * arrives.
     */
    private val _webViewState = MutableLiveData<WebViewState>()
    val webViewState: LiveData<WebViewState> = _webViewState

    init {
        _buttonState.value = ButtonState.Disabled
        _screenState.value = ScreenState.Idle
    }

    fun onPayClick(card: NewCard, email: String?) {
        val completion = object : Result<AdditionalPaymentAction, PaymentKitError> {
            override fun onFailure(error: PaymentKitError) {
                // Hides any open 3DS page so the error state is not left behind it.
                _webViewState.value = WebViewState.Hidden
                _screenState.value = ScreenState.Error(error)
            }

            override fun onSuccess(value: AdditionalPaymentAction) {
                when (value) {
                    is AdditionalPaymentAction.NONE -> {
                        // The newly bound card makes the prepared cards stale.
                        PreparedCardsStorageHolder.storage?.clear()
                        _webViewState.value = WebViewState.Hidden
                        _screenState.value = ScreenState.SuccessPay
                    }
                    is AdditionalPaymentAction.SHOW_3DS -> {
                        // The screen stays in Loading while the 3DS page is shown.
                        _webViewState.value = WebViewState.Shown(value.url)
                    }
                    is AdditionalPaymentAction.HIDE_3DS -> {
                        _webViewState.value = WebViewState.Hidden
                    }
                    else -> {
                        // Any other action is not valid for binding and is thrown from inside the
                        // callback.
                        throw IllegalStateException("No-op for $value in bind")
                    }
                }
            }
        }
        // These states are set before pay, so a completion delivered during that call is not
        // overwritten by them.
        _screenState.value = ScreenState.Loading
        _buttonState.value = ButtonState.Gone
        coordinator.pay(card, email, completion)
    }

    /**
     * Only the button changes; a call after a pay click replaces Gone.
     */
    fun setValidateResult(result: Boolean) {
        if (result) {
            _buttonState.value = ButtonState.Enabled
        } else {
            _buttonState.value = ButtonState.Disabled
        }
    }
}
