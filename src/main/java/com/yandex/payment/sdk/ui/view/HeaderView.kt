package com.yandex.payment.sdk.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.yandex.payment.sdk.databinding.PaymentsdkViewHeaderBinding

/**
 * The header of the SDK's screens: an optional back button and a title.
 */
class HeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = PaymentsdkViewHeaderBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
    }

    /**
     * A hidden back button leaves its space in place, so the title does not move.
     */
    fun setBackButton(show: Boolean, onClick: (() -> Unit)? = null) {
        binding.backButton.visibility = if (show) View.VISIBLE else View.GONE
        binding.backButtonSpace.visibility = if (show) View.GONE else View.VISIBLE
        binding.backButton.setOnClickListener(if (show && onClick != null) View.OnClickListener { onClick() } else null)
    }

    /**
     * A null title hides the title line.
     */
    fun setTitleText(@StringRes textId: Int?) {
        if (textId == null) {
            binding.titleText.visibility = View.GONE
        } else {
            binding.titleText.visibility = View.VISIBLE
            binding.titleText.setText(textId)
        }
    }
}
