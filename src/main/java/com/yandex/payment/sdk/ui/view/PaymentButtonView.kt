package com.yandex.payment.sdk.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.yandex.payment.sdk.databinding.PaymentsdkViewPaymentButtonBinding

/**
 * The screens' main button: a title with an optional price and tag line, a progress bar while
 * loading, and the brand icon when enabled with it.
 */
class PaymentButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    sealed class State {
        object Loading : State()
        object Disabled : State()
        class Enabled(val showBrandIcon: Boolean = true) : State()
    }

    private val binding = PaymentsdkViewPaymentButtonBinding.inflate(LayoutInflater.from(context), this)

    var state: State = State.Disabled
        set(value) {
            field = value
            val loading = value is State.Loading
            isEnabled = value is State.Enabled
            alpha = if (value is State.Disabled) DISABLED_ALPHA else 1f
            binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
            binding.payText.visibility = if (loading) View.INVISIBLE else View.VISIBLE
            binding.brandIcon.visibility = if ((value as? State.Enabled)?.showBrandIcon == true) View.VISIBLE else View.GONE
        }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        isClickable = true
        state = State.Disabled
    }

    /**
     * A null price or tag hides its line.
     */
    fun setText(text: String, priceText: String? = null, tagText: String? = null) {
        binding.payText.text = text
        binding.payTotalText.text = priceText
        binding.payTotalText.visibility = if (priceText == null) View.GONE else View.VISIBLE
        binding.paySubtotalText.text = tagText
        binding.paySubtotalText.visibility = if (tagText == null) View.GONE else View.VISIBLE
    }

    private companion object {
        const val DISABLED_ALPHA = 0.5f
    }
}
