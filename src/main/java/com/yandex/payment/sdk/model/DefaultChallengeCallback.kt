/*
 * Turns 3-D Secure show and hide requests into success results on the given completion, each
 * delivered on the main thread through onMain. Showing passes the challenge URL as a string and
 * hiding carries no data, so neither path reports an error.
 */
package com.yandex.payment.sdk.model

import com.yandex.payment.sdk.model.data.AdditionalPaymentAction
import com.yandex.payment.sdk.model.data.PaymentKitError
import com.yandex.payment.sdk.utils.Result
import com.yandex.payment.sdk.utils.onMain
import com.yandex.xplat.common.ParsedUrl
import com.yandex.xplat.payment.sdk.ThreeDsCallback

internal class DefaultChallengeCallback(
    private val completion: Result<AdditionalPaymentAction, PaymentKitError>,
) : ThreeDsCallback {
    override fun hide3ds() {
        onMain {
            completion.onSuccess(AdditionalPaymentAction.HIDE_3DS)
        }
    }

    override fun show3ds(uri: ParsedUrl) {
        onMain {
            completion.onSuccess(AdditionalPaymentAction.SHOW_3DS(uri.asString()))
        }
    }
}
