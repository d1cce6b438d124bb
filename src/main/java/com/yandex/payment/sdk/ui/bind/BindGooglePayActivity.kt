/*
 * Runs a Google Pay payment for the order passed in the intent and finishes with a token or an
 * error result. onCreate checks that the order has a currency and that gateway or direct data is
 * configured; if not, it finishes with an internal error. Otherwise it reports the start and calls
 * the payment model, and the model's fold saves either the token or the mapped error before
 * finishing. The payment sheet's result arrives through onActivityResult and is forwarded to the
 * same model.
 */
package com.yandex.payment.sdk.ui.bind

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.yandex.payment.sdk.model.data.GooglePayToken
import com.yandex.payment.sdk.model.data.OrderDetails
import com.yandex.payment.sdk.model.data.PaymentKitError
import com.yandex.payment.sdk.ui.BaseActivity
import com.yandex.payment.sdk.utils.formatSum
import com.yandex.xplat.payment.sdk.PaymentSdkHolder

internal open class BindGooglePayActivity : BaseActivity() {

    /**
     * A dismiss broadcast finishes with whatever result has been saved so far.
     */
    override fun getDismissInterfaceReceiver() = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            finishWithResult()
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with request code 663 are forwarded to the payment model for processing.
        if (requestCode == 663) {
            getGooglePayComponent().googlePaymentModel()
                .handlePaymentProcessing(resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val orderDetails = intent.getParcelableExtra<OrderDetails?>("com.yandex.payment.sdk.network.extra.ORDER_DATA")
        val googlePayGatewayData = getBaseComponent().additionalSettings().googlePayGatewayData
        val googlePayDirectData = getBaseComponent().additionalSettings().googlePayDirectData
        // The order details may be missing from the intent; a null order also fails the currency
        // check.
        if (orderDetails?.currency == null || (googlePayGatewayData == null && googlePayDirectData == null)) {
            saveActivityResultError(PaymentKitError.internal())
            finishWithResult()
            return
        }
        // A missing amount gives a null total, which is passed to pay as is.
        val totalAmount = orderDetails.amount?.let { formatSum(it) }
        PaymentSdkHolder.Companion.events().googlePayStarted().report()
        getGooglePayComponent().googlePaymentModel().pay(totalAmount, orderDetails.currency!!)
            .fold({ token ->
                PaymentSdkHolder.Companion.events().googlePayTokenReceived().report()
                saveActivityResultSuccess(GooglePayToken(token))
                finishWithResult()
            }, { error ->
                val kitError = PaymentKitError.from(error)
                PaymentSdkHolder.Companion.events().googlePayFailed(kitError.toString()).report()
                saveActivityResultError(kitError)
                finishWithResult()
            })
    }
}
