/*
 * Shows an error's message as a long toast. Nothing is shown if the error has no message or the
 * menu has no view.
 */
package com.zennolix.android.ui.common.dev

import app.image.showToast

class PaymentErrorHandler(private val devMenu: DevMenu) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        val message = error.message ?: return
        val context = devMenu.view?.context ?: return
        context.showToast(message, long = true)
    }
}
