/*
 * Declares a view contract that takes a screen state and a button state, with the same case names
 * as the view model's nested states, though they are separate types.
 */
package com.yandex.payment.sdk.ui.payment.spasibo

interface SpasiboBindView {
    fun setScreenState(state: ScreenState)
    fun setButtonState(state: ButtonState)

    sealed class ScreenState {
        object Idle : ScreenState()
    }

    sealed class ButtonState {
        object Gone : ButtonState()
        object Loading : ButtonState()
        object Disabled : ButtonState()
        object Enabled : ButtonState()
    }
}
