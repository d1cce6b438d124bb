package com.yandex.payment.sdk.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.widget.doAfterTextChanged
import com.yandex.payment.sdk.databinding.PaymentsdkViewEmailBinding
import com.yandex.xplat.payment.sdk.EmailValidator
import com.yandex.xplat.payment.sdk.Validator

/**
 * The payer's email field, checked with the email validator it is given.
 */
class EmailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = PaymentsdkViewEmailBinding.inflate(LayoutInflater.from(context), this)

    private var validator: Validator<EmailValidator>? = null
    private var callback: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        binding.field.doAfterTextChanged {
            binding.layout.error = null
            callback?.invoke()
        }
        binding.field.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && getEmail().isNotEmpty()) {
                binding.layout.error = validator?.validate(EmailValidator(getEmail()))?.customErrorMessage
            }
        }
    }

    fun setValidator(validator: Validator<EmailValidator>) {
        this.validator = validator
    }

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    fun setEmail(email: String?) {
        binding.field.setText(email)
    }

    fun getEmail(): String = binding.field.text?.toString()?.trim() ?: ""

    fun isValid(): Boolean = validator?.validate(EmailValidator(getEmail())) == null
}
