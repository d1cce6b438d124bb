/*
 * Shows a vertical, horizontally centred status panel: either a spinner with a message or a
 * success or failure icon with a message, plus a close button. Callers switch between these with
 * setState, and clicks on the close button go to the action given to setCloseCallback. Each branch
 * of setState sets the visibility of the progress bar, the image and the close button, so nothing
 * from the previous state stays on screen.
 */
package com.yandex.payment.sdk.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.databinding.PaymentsdkViewProgressResultBinding

class ProgressResultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this view as the root attaches the layout's children here, so the orientation
     * and gravity set in init apply to them.
     */
    private val binding = PaymentsdkViewProgressResultBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // The button's state is set only once, here; setState changes only its visibility.
        binding.closeButton.state = PaymentButtonView.State.Enabled(false)
        binding.closeButton.setText(context.getString(R.string.paymentsdk_close))
    }

    fun setState(state: State) {
        when (state) {
            is State.Loading -> {
                binding.progressBar.visibility = View.VISIBLE
                binding.resultImage.visibility = View.GONE
                // Loading with showCancel set is the only state in which the close button is
                // visible.
                binding.closeButton.visibility = if (state.showCancel) View.VISIBLE else View.GONE
                // The text is a string resource id, not literal text.
                binding.resultText.setText(state.text)
            }

            is State.Success -> {
                binding.progressBar.visibility = View.GONE
                binding.resultImage.visibility = View.VISIBLE
                binding.closeButton.visibility = View.GONE

                binding.resultImage.setImageResource(R.drawable.paymentsdk_ic_result_success)
                binding.resultText.setText(state.text)
            }

            is State.Failure -> {
                binding.progressBar.visibility = View.GONE
                binding.resultImage.visibility = View.VISIBLE
                binding.closeButton.visibility = View.GONE
                binding.resultImage.setImageResource(R.drawable.paymentsdk_ic_result_failure)
                binding.resultText.setText(state.text)
            }

            is State.ExternalFailure -> {
                binding.progressBar.visibility = View.GONE
                binding.resultImage.visibility = View.VISIBLE
                binding.closeButton.visibility = View.GONE
                binding.resultImage.setImageResource(R.drawable.paymentsdk_ic_result_failure)
                // ExternalFailure already holds a ready string, so it is assigned directly instead
                // of being looked up as a resource.
                binding.resultText.text = state.text
            }
        }
    }

    fun setCloseCallback(action: () -> Unit) {
        // Each call replaces the listener set by the previous call.
        binding.closeButton.setOnClickListener {
            action()
        }
    }

    sealed class State {
        /**
         * showCancel defaults to false, so a loading state hides the close button unless the
         * caller asks for it.
         */
        data class Loading(@StringRes val text: Int, val showCancel: Boolean = false) : State()
        data class Success(@StringRes val text: Int) : State()
        data class Failure(@StringRes val text: Int) : State()

        data class ExternalFailure(val text: String) : State()
    }
}
