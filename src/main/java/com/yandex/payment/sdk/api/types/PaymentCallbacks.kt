package com.yandex.payment.sdk.api.types

import android.net.Uri

/**
 * What the host of the headless payment API is asked for while a payment or binding runs.
 */
interface PaymentCallbacks {
    fun newCardDataRequested()

    fun cvvRequested()

    fun show3ds(uri: Uri)

    fun hide3ds()
}
