package com.yandex.payment.sdk.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.widget.doAfterTextChanged
import com.yandex.payment.sdk.databinding.PaymentsdkViewExpirationDateBinding
import com.yandex.xplat.payment.sdk.Validator
import com.yandex.xplat.payment.sdk.ViewPool

/**
 * The card's expiry field, typed as MM/YY: the first two digits are the month, the next two the
 * year without its century, as the expiry validator takes them.
 */
class ExpirationDateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = PaymentsdkViewExpirationDateBinding.inflate(LayoutInflater.from(context), this)

    private var validator: Validator<ViewPool>? = null
    private var callback: (() -> Unit)? = null
    private val textChangedListeners = mutableListOf<() -> Unit>()

    init {
        orientation = VERTICAL
        binding.field.doAfterTextChanged {
            binding.layout.error = null
            callback?.invoke()
            textChangedListeners.forEach { it() }
        }
        binding.field.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && digits().isNotEmpty()) {
                binding.layout.error = validator?.validate(ViewPool(getExpirationMonth(), getExpirationYear()))?.customErrorMessage
            }
        }
    }

    private fun digits(): String = binding.field.text?.filter { it.isDigit() }?.toString() ?: ""

    fun setValidator(validator: Validator<ViewPool>) {
        this.validator = validator
    }

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    fun addOnTextChangedListener(listener: () -> Unit) {
        textChangedListeners.add(listener)
    }

    fun getExpirationMonth(): String = digits().take(2)

    fun getExpirationYear(): String = digits().drop(2).take(2)

    fun isValid(): Boolean =
        digits().length == 4 && validator?.validate(ViewPool(getExpirationMonth(), getExpirationYear())) == null
}
