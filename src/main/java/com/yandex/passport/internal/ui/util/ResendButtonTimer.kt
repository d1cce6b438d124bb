/*
 * Drives an SMS resend button. Until it is first clicked, the button shows plain text. After a
 * click, a main-thread ticker runs every second, showing the seconds left until deadline and
 * keeping the button unclickable. When the deadline passes, it restores the text. Setting deadline
 * refreshes the button. Only the clicked flag is saved to and restored from a Bundle. stopTicker
 * removes the pending tick.
 */
package com.yandex.passport.internal.ui.util

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.annotation.StringRes
import com.yandex.passport.R

class ResendButtonTimer(
    private val button: Button,
    private val onClickCallback: () -> Unit
) {

    private var resendClicked = false
    /**
     * Wall-clock time in milliseconds, compared with System.currentTimeMillis().
     */
    var deadline: Long = 0
        set(value) {
            field = value
            updateButton()
        }

    @StringRes
    private val textRes: Int = R.string.passport_sms_resend_button

    @StringRes
    private val placeholderRes: Int = R.string.passport_sms_resend_button_placeholder

    private val handler = Handler(Looper.getMainLooper())

    private val ticker = object : Runnable {
        override fun run() {
            val now: Long = System.currentTimeMillis()
            if (deadline <= now) {
                button.setText(button.context.getString(textRes))
                button.isClickable = true
            } else {
                // Integer division truncates, so 2,500 ms left shows 2.
                val time: Long = (deadline - now) / 1000
                button.text = button.context.getString(placeholderRes, time.toString())
                handler.postDelayed(this, 1000)
                button.isClickable = false
            }
        }
    }

    init {
        button.setOnClickListener { onButtonClick(it) }
    }

    private fun onButtonClick(view: View) {
        resendClicked = true
        updateButton()
        // The callback runs only once the deadline has passed; a click during the countdown just
        // restarts the ticker.
        if (deadline < System.currentTimeMillis()) {
            onClickCallback.invoke()
        }
    }

    fun updateButton() {
        if (!resendClicked) {
            button.setText(textRes)
        } else {
            // Removing before posting keeps a single chain of ticks, so repeated updates do not
            // speed up the countdown.
            handler.removeCallbacks(ticker)
            handler.post(ticker)
        }
    }

    fun stopTicker() {
        handler.removeCallbacks(ticker)
    }

    fun saveState(bundle: Bundle) {
        bundle.putBoolean(EXTENDED_SMS_REQUESTED, resendClicked)
    }

    fun restoreState(bundle: Bundle?) {
        // A missing bundle or key counts as not clicked. The button is not refreshed here, but on
        // the next updateButton call or deadline assignment.
        resendClicked = bundle?.getBoolean(EXTENDED_SMS_REQUESTED, false) ?: false
    }

    private companion object {
        private const val EXTENDED_SMS_REQUESTED = "resend_button_clicked"
    }
}
