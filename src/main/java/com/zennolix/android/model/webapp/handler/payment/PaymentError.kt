/*
 * Carries a named payment failure whose message joins the name and text with a colon.
 */
package com.zennolix.android.model.webapp.handler.payment

class PaymentError(
        val errorName: String,
        val errorMessage: String
) : Exception() {
    override val message: String
        get() = "$errorName: $errorMessage"

    companion object
}
