package com.yandex.payment.sdk.model.data

import android.net.Uri
import com.yandex.xplat.payment.sdk.ProcessingStatus

/**
 * What the payment screen does next: nothing more (the payment ended with the polling result),
 * show or hide the 3DS page, or hand the SBP link to a bank app.
 */
sealed class AdditionalPaymentAction {
    class NONE(val pollingResult: ProcessingStatus) : AdditionalPaymentAction()

    class SHOW_3DS(val url: String) : AdditionalPaymentAction()

    object HIDE_3DS : AdditionalPaymentAction()

    class SHOW_SBP(val url: Uri) : AdditionalPaymentAction()
}
