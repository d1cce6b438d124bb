/*
 * Defines the contract between the payment controller and one payment method. A factory picks and
 * builds handlers from any thread, and each handler is launched and then handed its activity
 * result on the main thread.
 */
package app.payment2

import android.content.Intent
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import com.zennolix.android.model.webapp.handler.payment.PaymentError
import com.zennolix.android.model.webapp.handler.payment.PaymentMethodData
import com.zennolix.android.model.webapp.handler.payment.PaymentResult
import com.zennolix.android.ui.common.base.RootUi

interface PaymentHandler2 {
    interface PaymentHandlerFactory {
        @AnyThread
        fun supportsMethod(method: String): Boolean

        @AnyThread
        @Throws(PaymentError::class)
        fun createHandler(methodData: PaymentMethodData): PaymentHandler2
    }

    @MainThread
    fun launch(parentUi: RootUi, requestCode: Int)

    @MainThread
    fun handleResult(resultCode: Int, data: Intent?): PaymentResult
}
