/*
 * Adjusts the payment-method availability flags with checks made on this device, and returns the
 * result as a Promise.
 */
package com.yandex.payment.sdk.model

import android.content.Context
import com.yandex.payment.sdk.utils.Intents
import com.yandex.xplat.common.AsyncResults
import com.yandex.xplat.common.Promise
import com.yandex.xplat.payment.sdk.AvailableMethods
import com.yandex.xplat.payment.sdk.AvailableMethodsDecorator

internal class DefaultPaymentMethodsDecorator(
    private val context: Context,
    private val googleAvailabilityChecker: GooglePaymentModel.AvailabilityChecker,
) : AvailableMethodsDecorator {
    override fun decorate(methods: AvailableMethods): Promise<AvailableMethods> {
        val methodsBuilder = methods.toBuilder()
        if (methods.isSpbQrAvailable) {
            // When SBP QR is offered, the SBP flag is replaced by whether the device has a
            // specialised SBP handler. Otherwise it keeps the copied value.
            methodsBuilder.withSbpAvailable(Intents.hasSpecializedSbpHandlers(context))
        }
        // Google Pay is checked asynchronously only when it is already marked available. If not,
        // the methods are resolved at once with no further check.
        return if (methods.isGooglePayAvailable) {
            googleAvailabilityChecker.isAvailable().map { isAvailable ->
                methodsBuilder.withGooglePayAvailable(isAvailable).build()
            }
        } else {
            AsyncResults.resolve(methodsBuilder.build())
        }
    }
}
