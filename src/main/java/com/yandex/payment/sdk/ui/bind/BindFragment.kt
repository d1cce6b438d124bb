/*
 * Shows a card-entry form that either binds a card or, when the prepare-only argument is set, only
 * prepares it as a payment option. The host must pass a BindCallbacks through setBindCallbacks
 * before the view is created, because the fragment drives the host's payment button and web view
 * through it. The BindCardDelegate validates the fields and sends each result to the view model. A
 * button tap builds the card and calls bind. The view model's screen, button and web view streams
 * are then mapped back to view visibility or to calls on the host's callbacks.
 */
package com.yandex.payment.sdk.ui.bind

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.databinding.PaymentsdkFragmentBindBinding
import com.yandex.payment.sdk.di.BaseComponent
import com.yandex.payment.sdk.di.android.ComponentFinder
import com.yandex.payment.sdk.di.android.HasComponentDispatcher
import com.yandex.payment.sdk.model.TextProviderHolder
import com.yandex.payment.sdk.model.data.BoundCard
import com.yandex.payment.sdk.model.data.PaymentKitError
import com.yandex.payment.sdk.model.data.PaymentOption
import com.yandex.payment.sdk.ui.bind.BindViewModel.ButtonState
import com.yandex.payment.sdk.ui.bind.BindViewModel.ScreenState
import com.yandex.payment.sdk.ui.bind.BindViewModel.WebViewState
import com.yandex.payment.sdk.ui.common.BindCardDelegate
import com.yandex.payment.sdk.ui.common.PaymentButtonCallbacks
import com.yandex.payment.sdk.ui.view.PaymentButtonView
import com.yandex.payment.sdk.ui.view.ProgressResultView
import com.yandex.payment.sdk.utils.applyAnimationsAndHideSoftKeyboard
import com.yandex.payment.sdk.utils.showSoftKeyboard

internal class BindFragment : Fragment() {

    companion object {
        const val ARG_PREPARE_CARD_ONLY = "ARG_PREPARE_CARD_ONLY"

        const val ARG_VERIFY_CARD_ID = "ARG_VERIFY_CARD_ID"

        /**
         * Both values go into the arguments bundle, and the view model factory receives that
         * bundle; verifyCardId may be null.
         */
        fun newInstance(prepareCardOnly: Boolean, verifyCardId: String?) = BindFragment().apply {
            arguments = bundleOf(ARG_PREPARE_CARD_ONLY to prepareCardOnly, ARG_VERIFY_CARD_ID to verifyCardId)
        }
    }

    /**
     * The view model is created lazily on first access, which is the isPrepareOnly read in
     * onViewCreated, so the arguments are already set by then. Its factory takes the card binding
     * model from the BaseComponent that ComponentFinder locates for this fragment.
     */
    private val viewModel: BindViewModel by viewModels {
        BindViewModelFactory(
            ComponentFinder.find<HasComponentDispatcher>(this).componentDispatcher()
                .requireComponent(BaseComponent::class.java)
                .cardBindingModel(),
            this,
            arguments
        )
    }

    private lateinit var viewBinding: PaymentsdkFragmentBindBinding
    private lateinit var delegate: BindCardDelegate
    /**
     * This is lateinit, so setBindCallbacks must run before onViewCreated, which reads it;
     * otherwise Kotlin throws an uninitialized property error.
     */
    private lateinit var callbacks: BindCallbacks

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = PaymentsdkFragmentBindBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding.apply {
            headerView.setBackButton(false)
            headerView.setTitleText(null)
            paymethodTitle.text = getString(R.string.paymentsdk_bind_card_title)

            personalInfoBackButton.isVisible = false
            personalInfoTitle.isVisible = false
            personalInfoView.isVisible = false
            paymethodTitle.isVisible = true
            paymethodBackButton.isVisible = false
            // Prepare-only mode hides the CVN field, matching skipCvn on the delegate below.
            // Binding mode hides the save checkbox instead.
            if (viewModel.isPrepareOnly) {
                cvnView.isVisible = false
            } else {
                saveCheckbox.isVisible = false
            }
        }

        // Each validation result goes to the view model; the callback's second argument is
        // ignored.
        delegate = BindCardDelegate(
            view = view,
            onValidationEndCallback = { validation, _ ->
                viewModel.setValidateResult(validation)
            },
            validators = ComponentFinder.find<HasComponentDispatcher>(this).componentDispatcher()
                .requireComponent(BaseComponent::class.java)
                .cardValidators(),
            skipCvn = viewModel.isPrepareOnly,
            // The personal info, with its email, is hidden on this screen, so no email is asked
            skipEmail = true
        )

        val buttonText = getString(R.string.paymentsdk_bind_card_button)
        callbacks.setPaymentButtonText(buttonText)

        // On tap, the delegate builds a BoundCard from the current field values. The outcome of
        // bind comes back only through the screenState observer below, not as a return value.
        callbacks.setPaymentButtonAction {
            val boundCard = delegate.buildCard()
            viewModel.bind(boundCard)
        }


        // The keyboard opens only on first creation. After a recreation, savedInstanceState is
        // non-null and the focus is left as restored.
        if (savedInstanceState == null) {
            viewBinding.cardNumberView.getFocusableInput()?.let { editText ->
                showSoftKeyboard(editText)
            }
        }

        // The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
        // LiveData hands each new observer its latest value, so the current state is applied at
        // once.
        viewModel.screenState.observe(viewLifecycleOwner, Observer { state ->
            setScreenState(state)
        })
        viewModel.buttonState.observe(viewLifecycleOwner, Observer { state ->
            setButtonState(state)
        })
        viewModel.webViewState.observe(viewLifecycleOwner, Observer { state ->
            setWebViewState(state)
        })
    }

    /**
     * Gone only hides the button. Disabled and Enabled both make it visible before setting its
     * state.
     */
    private fun setButtonState(state: ButtonState) {
        when (state) {
            is ButtonState.Gone -> callbacks.setPaymentButtonVisibility(false)
            is ButtonState.Disabled -> {
                callbacks.setPaymentButtonVisibility(true)
                callbacks.setPaymentButtonState(PaymentButtonView.State.Disabled)
            }

            is ButtonState.Enabled -> {
                callbacks.setPaymentButtonVisibility(true)
                callbacks.setPaymentButtonState(PaymentButtonView.State.Enabled(true))
            }
        }
    }

    private fun setScreenState(state: ScreenState) {
        // Every screen state first sets up animations and hides the keyboard. It uses the fragment
        // root and the container_layout view looked up from the activity's root view, so that id
        // is expected in the hierarchy.
        applyAnimationsAndHideSoftKeyboard(
            viewBinding.root,
            requireView().rootView.findViewById<ViewGroup>(R.id.container_layout)
        )
        when (state) {
            is ScreenState.Idle -> {
                viewBinding.progressResultView.isVisible = false
                viewBinding.headerView.isVisible = true
                viewBinding.scrollView.isVisible = true
            }

            is ScreenState.Loading -> {
                viewBinding.progressResultView.isVisible = true
                viewBinding.progressResultView.setState(
                    ProgressResultView.State.Loading(
                        TextProviderHolder.textProvider.bindingLoading
                    )
                )
                viewBinding.headerView.isVisible = false
                viewBinding.scrollView.isVisible = false
            }

            is ScreenState.SuccessBind -> callbacks.onBindSuccess(state.card)
            is ScreenState.SuccessPrepare -> callbacks.onPrepareSuccess(state.option)
            is ScreenState.Error -> callbacks.onBindFailure(state.error)
        }
    }

    private fun setWebViewState(state: WebViewState) {
        when (state) {
            is WebViewState.Shown -> callbacks.showWebView(state.url)
            is WebViewState.Hidden -> callbacks.hideWebView()
        }
    }

    /**
     * Must be called before the view is created, since onViewCreated configures the payment button
     * through these callbacks.
     */
    internal fun setBindCallbacks(callbacks: BindCallbacks) {
        this.callbacks = callbacks
    }

    /**
     * Extends PaymentButtonCallbacks so that the host owns the payment button, while this fragment
     * only sets its text, action, visibility and state.
     */
    internal interface BindCallbacks : PaymentButtonCallbacks {

        fun showWebView(url: String)
        fun hideWebView()

        fun onBindSuccess(card: BoundCard)
        fun onPrepareSuccess(option: PaymentOption)

        fun onBindFailure(error: PaymentKitError)
    }
}
