/*
 * Holds the screen, button and web-view state of the card bind screens as LiveData, and exposes
 * each one read-only through its getter. Subclasses decide what a bind click does. Call init first
 * so that the screen starts Idle and the button starts Disabled. Validation results then either
 * enable the button or, when something observes payment option changes, pass the validated method
 * to those observers.
 */
package com.yandex.payment.sdk.ui.preselect.bind

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.yandex.payment.sdk.model.PaymentKitObservable
import com.yandex.payment.sdk.model.data.PaymentKitError
import com.yandex.payment.sdk.model.data.PaymentOption
import com.yandex.xplat.payment.sdk.NewCard
import com.yandex.xplat.payment.sdk.PaymentMethod

internal abstract class PreselectBindBaseViewModel : ViewModel() {
    protected val screenStateLiveData = MutableLiveData<ScreenState>()
    protected val buttonStateLiveData = MutableLiveData<ButtonState>()
    protected val webViewLiveData = MutableLiveData<WebViewState>()

    /**
     * The last option sent to observers. Its only use is to stop an equal option from being sent
     * again after repeated valid validations. It is cleared on invalid input, so entering the same
     * card again after an error reports it once more.
     */
    private var previousOption: PaymentOption? = null

    fun init() {
        screenStateLiveData.value = ScreenState.Idle
        buttonStateLiveData.value = ButtonState.Disabled
    }

    fun onValidationEnd(isValid: Boolean, method: PaymentMethod) {
        if (isValid) {
            // When observers exist, the option is reported and the button is left unchanged
            // (Disabled after init). The button is enabled only when nobody observes.
            if (PaymentKitObservable.changePaymentOptionObserver.hasObservers()) {
                val option = PaymentOption(method.identifier, method.account, method.system)
                if (previousOption != option) {
                    previousOption = option
                    PaymentKitObservable.changePaymentOptionObserver.newValue(option)
                }
            } else {
                buttonStateLiveData.value = ButtonState.Enabled
            }
        } else {
            previousOption = null
            buttonStateLiveData.value = ButtonState.Disabled
        }
    }

    /**
     * Implementations set the screen and button states themselves. Both shown subclasses switch to
     * Loading and Gone before they start work.
     */
    abstract fun onBindClick(card: NewCard)

    fun getButtonState(): LiveData<ButtonState> = buttonStateLiveData
    fun getScreenState(): LiveData<ScreenState> = screenStateLiveData
    fun getWebViewState(): LiveData<WebViewState> = webViewLiveData

    sealed class ScreenState {
        object Idle : ScreenState()
        object Loading : ScreenState()
        object Success : ScreenState()
        class Error(val error: PaymentKitError) : ScreenState()
        object Hide : ScreenState()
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
}
