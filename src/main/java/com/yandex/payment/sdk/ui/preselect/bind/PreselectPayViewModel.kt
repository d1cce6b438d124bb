/*
 * Instead of binding the card, hands the entered card to the given action as a selected option,
 * after switching to Loading and hiding the button. This class sets no later state itself.
 */
package com.yandex.payment.sdk.ui.preselect.bind

import com.yandex.payment.sdk.model.data.SelectedOption
import com.yandex.xplat.payment.sdk.NewCard

internal class PreselectPayViewModel(
    private val action: (SelectedOption) -> Unit,
) : PreselectBindBaseViewModel() {

    override fun onBindClick(card: NewCard) {
        screenStateLiveData.value = ScreenState.Loading
        buttonStateLiveData.value = ButtonState.Gone
        action.invoke(SelectedOption.fromNewCard(card))
    }
}
