/*
 * Declares the contract of the payment method preselect screen. The view reports the selected
 * method id and the available methods, accepts updated methods, and is driven through a single
 * State hierarchy that covers loading, binding, selecting, unbinding, success and error.
 */
package com.yandex.payment.sdk.ui.preselect.select

import androidx.annotation.StringRes

import com.yandex.payment.sdk.model.data.PaymentKitError
import com.yandex.payment.sdk.model.data.PaymentOption
import com.yandex.payment.sdk.ui.common.SelectMethodProps
import com.yandex.xplat.payment.sdk.AvailableMethods

internal interface PreselectView {
    fun getSelectedMethodId(): String?
    fun getAvailableMethods(): AvailableMethods
    fun setState(state: State)
    fun updateAvailableMethods(availableMethods: AvailableMethods)

    sealed class State {
        class Loading(@StringRes val textResId: Int) : State()
        // The flag decides whether the bind state allows going back.
        class Bind(val isBackButtonEnabled: Boolean) : State()
        class SelectMethods(
            val methods: SelectMethodProps,
            val isUnbindVisible: Boolean
        ) : State()
        class UnbindMethods(val methods: SelectMethodProps) : State()
        class SuccessSelect(val option: PaymentOption) : State()
        object SuccessUnbind : State()
        // Carries the error together with a default text resource for the message.
        class Error(val error: PaymentKitError, @StringRes val defaultTextResId: Int) : State()
    }
}
