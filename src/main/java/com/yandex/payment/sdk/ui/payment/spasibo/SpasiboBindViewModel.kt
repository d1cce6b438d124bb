/*
 * Holds the Spasibo bind screen's state and decides the button state from each validation result.
 * A valid card moves the button to Loading while the coordinator is asked whether it is a Spasibo
 * card, and an invalid card moves it to Disabled. A generation counter ties each asynchronous
 * answer to the validation that started it, so only the latest check can change the button.
 */
package com.yandex.payment.sdk.ui.payment.spasibo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.yandex.payment.sdk.model.PaymentCoordinator
import com.yandex.payment.sdk.model.data.PaymentKitError
import com.yandex.payment.sdk.utils.Result
import com.yandex.xplat.payment.sdk.NewCard

internal class SpasiboBindViewModel(private val coordinator: PaymentCoordinator) : ViewModel() {

    private val _screenStateViewModel: MutableLiveData<ScreenState> = MutableLiveData()
    private val _buttonStateViewModel: MutableLiveData<ButtonState> = MutableLiveData()
    /**
     * Example: validation 1 starts a check tagged 1, then an edit triggers validation 2; if the
     * first answer arrives afterwards, 1 differs from 2 and it is dropped.
     */
    private var checkGeneration = 0

    val screenStateViewModel: LiveData<ScreenState>
        get() = _screenStateViewModel

    val buttonStateViewModel: LiveData<ButtonState>
        get() = _buttonStateViewModel

    fun init() {
        _screenStateViewModel.value = ScreenState.Idle
        _buttonStateViewModel.value = ButtonState.Disabled
    }

    fun onValidationEnd(valid: Boolean, card: NewCard) {
        // The counter is bumped even for invalid input, so a pending check for an earlier valid
        // card cannot enable the button after the input has become invalid.
        checkGeneration++
        if (valid) {
            _buttonStateViewModel.value = ButtonState.Loading
            checkSpasiboCard(card)
        } else {
            _buttonStateViewModel.value = ButtonState.Disabled
        }
    }

    private fun checkSpasiboCard(card: NewCard) {
        val generation = checkGeneration
        // Setting value requires the main thread, so the coordinator must deliver these results
        // there.
        coordinator.isSpasibo(card, object : Result<Boolean, PaymentKitError> {
            override fun onFailure(error: PaymentKitError) {
                if (generation != checkGeneration) return
                // A failed check is treated like a non-Spasibo card, and the button stays
                // disabled.
                _buttonStateViewModel.value = ButtonState.Disabled
            }

            override fun onSuccess(spasibo: Boolean) {
                if (generation != checkGeneration) return
                _buttonStateViewModel.value = if (spasibo) ButtonState.Enabled else ButtonState.Disabled
            }
        })
    }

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
