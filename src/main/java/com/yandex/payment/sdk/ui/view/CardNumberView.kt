package com.yandex.payment.sdk.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.widget.doAfterTextChanged
import com.yandex.payment.sdk.databinding.PaymentsdkViewCardNumberBinding
import com.yandex.xplat.payment.sdk.CardBrand
import com.yandex.xplat.payment.sdk.CvvField
import com.yandex.xplat.payment.sdk.PaymentSystemDetector
import com.yandex.xplat.payment.sdk.Validator
import com.yandex.xplat.payment.sdk.VerifyResultMiddleware

/**
 * The card number field. It keeps digits only, tells the card type from the leading digits, and
 * checks the number with the validator it is given; the validator's own message shows once the
 * field loses focus.
 */
class CardNumberView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = PaymentsdkViewCardNumberBinding.inflate(LayoutInflater.from(context), this)

    private var validator: Validator<CvvField>? = null
    private var callback: (() -> Unit)? = null
    private var onCardTypeChanged: ((VerifyResultMiddleware) -> Unit)? = null
    private val textChangedListeners = mutableListOf<() -> Unit>()
    private var brand = CardBrand.UNKNOWN

    init {
        orientation = VERTICAL
        binding.field.doAfterTextChanged {
            binding.layout.error = null
            val detected = PaymentSystemDetector.instance.detect(getCardNumber())
            if (detected != brand) {
                brand = detected
                onCardTypeChanged?.invoke(VerifyResultMiddleware.forSystem(detected))
            }
            callback?.invoke()
            textChangedListeners.forEach { it() }
        }
        binding.field.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && getCardNumber().isNotEmpty()) {
                binding.layout.error = validator?.validate(CvvField(getCardNumber()))?.customErrorMessage
            }
        }
    }

    fun setValidator(validator: Validator<CvvField>) {
        this.validator = validator
    }

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    fun setOnCardTypeChangedListener(listener: (VerifyResultMiddleware) -> Unit) {
        onCardTypeChanged = listener
    }

    fun addOnTextChangedListener(listener: () -> Unit) {
        textChangedListeners.add(listener)
    }

    fun getCardNumber(): String = binding.field.text?.filter { it.isDigit() }?.toString() ?: ""

    fun isValid(): Boolean {
        val number = getCardNumber()
        return number.isNotEmpty() && validator?.validate(CvvField(number)) == null
    }

    fun getFocusableInput(): EditText? = binding.field
}
