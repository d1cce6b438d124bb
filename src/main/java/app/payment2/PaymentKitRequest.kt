/*
 * Shared base for requests that run through the payment SDK's own activity. launch starts the
 * activity described by the subclass's intent. handleResult maps the returned result code and
 * extras to a PaymentResult or a PaymentError, and subclasses may reshape only the success case.
 */
package app.payment2

import android.app.Activity
import android.content.Intent
import com.zennolix.android.model.webapp.handler.payment.PaymentError
import com.zennolix.android.model.webapp.handler.payment.PaymentMethodData
import com.zennolix.android.model.webapp.handler.payment.PaymentResult
import com.zennolix.android.ui.common.base.RootUi
import com.yandex.payment.sdk.MetricaSwitch
import com.yandex.payment.sdk.PaymentKit
import com.yandex.payment.sdk.PaymentSdkEnvironment
import com.yandex.payment.sdk.createPaymentKit
import com.yandex.payment.sdk.model.data.AdditionalSettings
import com.yandex.payment.sdk.model.data.Merchant
import com.yandex.payment.sdk.model.data.Payer

internal abstract class PaymentKitRequest(
    private val payer: Payer,
    private val merchant: Merchant,
    private val debug: Boolean,
    private val settings: AdditionalSettings,
    private val methodData: PaymentMethodData
) : PaymentHandler2 {

    /**
     * Created on the first launch and reused by any later launch until handleResult clears it.
     */
    private var paymentKit: PaymentKit? = null

    protected abstract fun createIntent(paymentKit: PaymentKit): Intent

    protected open fun transformResult(result: PaymentResult, data: Intent?) = result

    override fun launch(parentUi: RootUi, requestCode: Int) {
        // debug selects the SDK's testing environment instead of production, and the new kit is
        // stored in the field for reuse.
        val paymentKit = paymentKit ?: createPaymentKit(
            parentUi.activity, payer, merchant, MetricaSwitch.DEPENDENT,
            if (debug) PaymentSdkEnvironment.TESTING else PaymentSdkEnvironment.PRODUCTION, settings
        ).also { paymentKit = it }
        parentUi.activity.startActivityForResult(createIntent(paymentKit), requestCode)
    }

    override fun handleResult(resultCode: Int, data: Intent?): PaymentResult {
        paymentKit = null
        var errorTitle: String? = null
        var errorMessage: String? = null
        data?.also { intent ->
            intent.extras?.also {
                errorTitle = it.getString("CODE")
                errorMessage = it.getString("MESSAGE")
            }
        }
        return when {
            // Success needs both RESULT_OK and no "CODE" extra, so a RESULT_OK that carries a code
            // is treated as a failure.
            resultCode == Activity.RESULT_OK && errorTitle == null -> {
                // Success
                transformResult(PaymentResult(methodData, null), data)
            }
            else -> {
                // Error
                val aborted = resultCode == Activity.RESULT_CANCELED
                        || errorTitle == "NOT_STARTED"
                // For example, RESULT_CANCELED, or any result code with CODE "NOT_STARTED", gives
                // AbortError. RESULT_OK with CODE "X" and no MESSAGE gives UnknownError with the
                // message "X null".
                throw PaymentError(if (aborted) "AbortError" else "UnknownError",
                    if (aborted) "Payment request interaction aborted by user"
                    else "$errorTitle $errorMessage")
            }
        }
    }
}
