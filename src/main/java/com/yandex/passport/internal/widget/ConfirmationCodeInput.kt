package com.yandex.passport.internal.widget

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The field where the user types the confirmation code from an SMS or a call.
 */
class ConfirmationCodeInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatEditText(context, attrs) {

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
    }

    val code: String
        get() = text?.toString().orEmpty()

    /**
     * While not editable the code stays on screen but can't be changed.
     */
    fun setEditable(editable: Boolean) {
        isEnabled = editable
    }
}
