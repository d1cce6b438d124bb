/*
 * Declares what a payment method selection screen offers to the code that drives it. The driver
 * pushes screen and pay-button states, opens SBP, web or Tinkoff credit pages, and reads back the
 * current details, email, selected method, orientation and CVV validity. Both state hierarchies
 * are sealed, so a `when` over them can be exhaustive.
 */
package com.yandex.payment.sdk.ui.payment.select

import android.net.Uri
import androidx.annotation.StringRes
import com.yandex.payment.sdk.model.data.BrowserCard
import com.yandex.payment.sdk.model.data.PaymentKitError
import com.yandex.payment.sdk.ui.common.SelectMethodProps
import com.yandex.xplat.payment.sdk.PaymentDetails

internal interface SelectView {
    fun setButtonState(buttonState: ButtonState)
    fun setScreenState(screenState: ScreenState)

    fun showSbpDialog(url: Uri)
    fun showWebView(url: String)
    fun showTinkoffCreditPage(returnUrl: String)

    fun cancelPayment()
    fun updatePersonalInfo()

    fun updatePaymentDetails(paymentDetails: PaymentDetails)

    val paymentDetails: PaymentDetails?
    val email: String?
    val selectedMethodId: String?
    val orientation: Int
    val isCvvValid: Boolean

    fun getBrowserCards(selectedMethodId: String): BrowserCard

    sealed class ScreenState {
        class SelectMethods(val methods: SelectMethodProps) : ScreenState()
        object SuccessPay : ScreenState()
        /**
         * showCancel defaults to false, so callers that pass only waitForPay get false.
         */
        class Loading(val waitForPay: Boolean, val showCancel: Boolean = false) : ScreenState()
        class Error(val error: PaymentKitError) : ScreenState()
        class Bind(val isBackButtonEnabled: Boolean) : ScreenState()
        class Spasibo(val isBackButtonEnabled: Boolean) : ScreenState()

    }

    sealed class ButtonState {
        object Gone : ButtonState()
        /**
         * The resource id is nullable, so a disabled button may carry no reason string.
         */
        class Disabled(@StringRes val reasonStringRes: Int?) : ButtonState()
        object Enabled : ButtonState()
    }
}
