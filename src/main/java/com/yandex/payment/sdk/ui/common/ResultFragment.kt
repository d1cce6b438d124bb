package com.yandex.payment.sdk.ui.common

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.yandex.payment.sdk.databinding.PaymentsdkFragmentResultBinding
import com.yandex.payment.sdk.model.data.PersonalInfo
import com.yandex.payment.sdk.model.data.ResultScreenClosing
import com.yandex.payment.sdk.ui.BaseActivity
import com.yandex.payment.sdk.ui.view.ProgressResultView
import com.yandex.payment.sdk.utils.PassportUtils

/**
 * The final screen of a payment or binding: success or failure with its text. Its close button
 * and, when ResultScreenClosing gives a delay of zero or more, the delay itself end the activity
 * with the result the activity has saved. The passport form also offers to sign in with the
 * payer's personal info.
 */
internal class ResultFragment : Fragment() {

    private lateinit var viewBinding: PaymentsdkFragmentResultBinding
    private val handler = Handler(Looper.getMainLooper())
    private val closeAction = Runnable { (activity as? BaseActivity)?.finishWithResult() }

    companion object {
        private const val ARG_SUCCESS = "ARG_SUCCESS"
        private const val ARG_TEXT_RES = "ARG_TEXT_RES"
        private const val ARG_TEXT = "ARG_TEXT"
        private const val ARG_CLOSING = "ARG_CLOSING"
        private const val ARG_PERSONAL_INFO = "ARG_PERSONAL_INFO"
        private const val ARG_IS_DEBUG = "ARG_IS_DEBUG"

        fun newSuccessInstance(@StringRes successMessage: Int, resultScreenClosing: ResultScreenClosing) =
            ResultFragment().apply {
                arguments = bundleOf(ARG_SUCCESS to true, ARG_TEXT_RES to successMessage, ARG_CLOSING to resultScreenClosing)
            }

        fun newSuccessPassportInstance(@StringRes successMessage: Int, personalInfo: PersonalInfo, isDebug: Boolean) =
            ResultFragment().apply {
                arguments = bundleOf(
                    ARG_SUCCESS to true,
                    ARG_TEXT_RES to successMessage,
                    ARG_PERSONAL_INFO to personalInfo,
                    ARG_IS_DEBUG to isDebug
                )
            }

        fun newFailureInstance(@StringRes errorMessage: Int, resultScreenClosing: ResultScreenClosing) =
            ResultFragment().apply {
                arguments = bundleOf(ARG_SUCCESS to false, ARG_TEXT_RES to errorMessage, ARG_CLOSING to resultScreenClosing)
            }

        fun newExternalFailureInstance(errorMessage: String, resultScreenClosing: ResultScreenClosing) =
            ResultFragment().apply {
                arguments = bundleOf(ARG_SUCCESS to false, ARG_TEXT to errorMessage, ARG_CLOSING to resultScreenClosing)
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = PaymentsdkFragmentResultBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val text = args.getString(ARG_TEXT)
        val state = when {
            text != null -> ProgressResultView.State.ExternalFailure(text)
            args.getBoolean(ARG_SUCCESS) -> ProgressResultView.State.Success(args.getInt(ARG_TEXT_RES))
            else -> ProgressResultView.State.Failure(args.getInt(ARG_TEXT_RES))
        }
        viewBinding.progressResultView.setState(state)
        viewBinding.progressResultView.setCloseCallback { closeAction.run() }

        val personalInfo = args.getParcelable<PersonalInfo>(ARG_PERSONAL_INFO)
        viewBinding.loginButton.isVisible = personalInfo != null
        viewBinding.loginButtonHint.isVisible = personalInfo != null
        if (personalInfo != null) {
            viewBinding.loginButton.setOnClickListener {
                PassportUtils.login(requireActivity(), personalInfo, args.getBoolean(ARG_IS_DEBUG))
            }
        }

        val closing = args.getParcelable<ResultScreenClosing>(ARG_CLOSING)
        if (closing != null && closing.delayMs >= 0) {
            handler.postDelayed(closeAction, closing.delayMs)
        }
    }

    override fun onDestroyView() {
        handler.removeCallbacks(closeAction)
        super.onDestroyView()
    }
}
