package com.zennolix.android.ui.main

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.lessy.android.R

/**
 * The login prompt of the main screen: one dialog at a time that offers to log in. The required
 * prompt cannot be cancelled; the optional one can.
 */
class LoginPrompt(private val activity: Activity, private val openLogin: () -> Unit) {

    private var dialog: AlertDialog? = null

    fun showRequired() = show(false, openLogin)

    fun showOptional() = show(true, openLogin)

    fun showPrompt(onLogin: () -> Unit) = show(false, onLogin)

    fun hide() {
        dialog?.dismiss()
        dialog = null
    }

    private fun show(cancelable: Boolean, onLogin: () -> Unit) {
        hide()
        dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.loginWelcome)
            .setMessage(R.string.loginWelcomeDesc)
            .setCancelable(cancelable)
            .setPositiveButton(R.string.loginContinue) { _, _ -> onLogin() }
            .show()
    }
}
