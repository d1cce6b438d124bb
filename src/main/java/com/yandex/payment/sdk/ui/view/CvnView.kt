package com.yandex.payment.sdk.ui.view

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.widget.doAfterTextChanged
import com.yandex.payment.sdk.databinding.PaymentsdkViewCvnBinding
import com.yandex.xplat.payment.sdk.StatusMessage
import com.yandex.xplat.payment.sdk.Validator
import com.yandex.xplat.payment.sdk.VerifyResultMiddleware

/**
 * The card's security code field. Its length follows the card type (four digits for American
 * Express, three for the others); it is valid when it has that many digits and the validator
 * passes it.
 */
class CvnView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = PaymentsdkViewCvnBinding.inflate(LayoutInflater.from(context), this)

    private var validator: Validator<StatusMessage>? = null
    private var callback: (() -> Unit)? = null
    private var length = DEFAULT_LENGTH

    val focusableInput: EditText?
        get() = binding.field

    init {
        orientation = VERTICAL
        binding.field.filters = arrayOf(InputFilter.LengthFilter(length))
        binding.field.doAfterTextChanged {
            binding.layout.error = null
            callback?.invoke()
        }
        binding.field.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && getCvn().isNotEmpty()) {
                binding.layout.error = validator?.validate(StatusMessage(getCvn()))?.customErrorMessage
            }
        }
    }

    fun setCardType(cardType: VerifyResultMiddleware) {
        length = cardType.length
        binding.field.filters = arrayOf(InputFilter.LengthFilter(length))
        callback?.invoke()
    }

    fun setValidator(validator: Validator<StatusMessage>) {
        this.validator = validator
    }

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    fun getCvn(): String = binding.field.text?.toString() ?: ""

    fun isValid(): Boolean {
        val cvn = getCvn()
        return cvn.length == length && validator?.validate(StatusMessage(cvn)) == null
    }

    /**
     * Clears the typed code and its error.
     */
    fun reset() {
        binding.field.text = null
        binding.layout.error = null
    }

    private companion object {
        const val DEFAULT_LENGTH = 3
    }
}
