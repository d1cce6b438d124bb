/*
 * Finds the confirmation screen's views once from the given root view and keeps them as fields.
 * phoneCodeLayout and useSmsButton are nullable, so code using them must handle layouts that lack
 * those views. When the code layout is present, its prefix text is restyled during construction.
 */
package com.yandex.passport.internal.ui.domik.call

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.TextInputLayout
import com.yandex.passport.R
import com.yandex.passport.internal.widget.ConfirmationCodeInput

internal class CallConfirmViews(view: View) {
    val scrollContent = view.findViewById<View>(R.id.scroll_view_content)
    val phoneCodeInput: ConfirmationCodeInput = view.findViewById(R.id.input_phone_code)
    val messageView: TextView = view.findViewById(R.id.text_message)
    /**
     * Inside the layout, the Material prefix TextView is set to wrap its width, fill the height
     * and center its text. If either view is missing, this step is skipped.
     */
    val phoneCodeLayout: TextInputLayout? = view.findViewById<TextInputLayout>(R.id.layout_phone_code)?.apply {
        val reachBottomMessage = findViewById<AppCompatTextView>(com.google.android.material.R.id.textinput_prefix_text)
        reachBottomMessage?.apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            gravity = Gravity.CENTER
        }
    }
    val useSmsButton: Button? = view.findViewById(R.id.button_use_sms)

    /** Same input as [phoneCodeInput]. */
    val confirmationCodeInput: ConfirmationCodeInput
        get() = phoneCodeInput

    /**
     * Reads the current value from phoneCodeInput, the same input that confirmationCodeInput
     * returns.
     */
    fun getCode(): String = phoneCodeInput.code
}
