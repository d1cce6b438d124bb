/*
 * Declares what a bind view can do: open a URL in a web view and apply screen and button states.
 * Its nested states match those of the base view model, except that they have no Hide screen
 * state.
 */
package com.yandex.payment.sdk.ui.preselect.bind

import com.yandex.payment.sdk.model.data.PaymentKitError

internal interface PreselectBindView {
    fun showWebView(url: String)
    fun setScreenState(state: ScreenState)
    fun setButtonState(state: ButtonState)

    sealed class ScreenState {
        object Idle : ScreenState()
        object Loading : ScreenState()
        object Success : ScreenState()
        class Error(val error: PaymentKitError) : ScreenState()
    }

    sealed class ButtonState {
        object Gone : ButtonState()
        object Disabled : ButtonState()
        object Enabled : ButtonState()
    }
}
