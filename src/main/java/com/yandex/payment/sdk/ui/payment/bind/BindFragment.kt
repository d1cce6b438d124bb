/*
 * Shows the card-binding payment form and connects it to a host through BindCallbacks. newInstance
 * packs the display flags and payment settings into arguments. onCreate reads them back and builds
 * a BindViewModel from the host's PaymentCoordinator. onViewCreated sets up the back buttons,
 * personal info, the save-card checkbox and the payment button. The host must call
 * setBindCallbacks before onCreate, because onCreate and onViewCreated both read callbacks. Card
 * validity flows from BindCardDelegate into the view model, whose button, screen and web view
 * LiveData then drive the host's button, web view and pay result callbacks.
 */
package com.yandex.payment.sdk.ui.payment.bind

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.databinding.PaymentsdkFragmentBindBinding
import com.yandex.payment.sdk.model.PaymentCoordinator
import com.yandex.payment.sdk.model.TextProviderHolder
import com.yandex.payment.sdk.model.data.PersonalInfo
import com.yandex.payment.sdk.model.data.PersonalInfoVisibility
import com.yandex.payment.sdk.ui.common.BindCardDelegate
import com.yandex.payment.sdk.ui.common.PaymentButtonCallbacks
import com.yandex.payment.sdk.ui.payment.common.PayCallbacks
import com.yandex.payment.sdk.ui.view.PaymentButtonView
import com.yandex.payment.sdk.ui.view.ProgressResultView
import com.yandex.payment.sdk.utils.applyAnimations
import com.yandex.payment.sdk.utils.applyAnimationsAndHideSoftKeyboard
import com.yandex.payment.sdk.utils.formatSum
import com.yandex.payment.sdk.utils.showSoftKeyboard
import com.yandex.xplat.payment.sdk.CardValidators
import com.yandex.xplat.payment.sdk.PaymentSettings

/**
 * Fragment arguments carry every setting, so they survive recreation; callbacks are not saved and
 * must be set again on every new instance.
 */
internal class BindFragment : Fragment() {

    private lateinit var viewBinding: PaymentsdkFragmentBindBinding
    private lateinit var viewModel: BindViewModel
    private lateinit var delegate: BindCardDelegate
    private lateinit var callbacks: BindCallbacks

    /**
     * Keeps the default if the arguments hold no visibility entry.
     */
    private var personalInfoVisibility: PersonalInfoVisibility = PersonalInfoVisibility.createDefault()
    private var isBackButtonEnabled = false
    /**
     * Set in onViewCreated only on first creation and cleared by onStart after one use, so the
     * keyboard opens at most once per fresh view.
     */
    private var shouldShowKeyboard = false
    private var shouldShowSaveCard = false
    private lateinit var paymentSettings: PaymentSettings
    private var showCharityLabel: Boolean = false

    companion object {
        private const val ARG_PERSONAL_INFO_VISIBILITY = "ARG_PERSONAL_INFO_VISIBILITY"
        private const val ARG_IS_BACK_BUTTON_ENABLED = "ARG_IS_BACK_BUTTON_ENABLED"
        private const val ARG_SHOULD_SHOW_SAVE_CARD = "ARG_SHOULD_SHOW_SAVE_CARD"
        private const val ARG_PAYMENT_SETTINGS = "ARG_PAYMENT_SETTINGS"
        private const val ARG_SHOW_CHARITY_LABEL = "ARG_SHOW_CHARITY_LABEL"

        /**
         * Each parameter is stored under its own ARG_ key, and onCreate reads the same keys back;
         * a renamed key on one side only would silently give false or the default.
         */
        fun newInstance(
            isBackButtonEnabled: Boolean,
            shouldShowSaveCard: Boolean,
            personalInfoVisibility: PersonalInfoVisibility,
            paymentSettings: PaymentSettings,
            showCharityLabel: Boolean,
        ): BindFragment {
            return BindFragment().apply {
                arguments = bundleOf(
                    ARG_IS_BACK_BUTTON_ENABLED to isBackButtonEnabled,
                    ARG_SHOULD_SHOW_SAVE_CARD to shouldShowSaveCard,
                    ARG_PERSONAL_INFO_VISIBILITY to personalInfoVisibility,
                    ARG_PAYMENT_SETTINGS to paymentSettings,
                    ARG_SHOW_CHARITY_LABEL to showCharityLabel
                )
            }
        }
    }

    /**
     * The host implements this to supply the coordinator, validators and starting personal info,
     * and to receive the button, web view and pay result calls this fragment makes.
     */
    interface BindCallbacks : PaymentButtonCallbacks, PayCallbacks {
        val paymentCoordinator: PaymentCoordinator
        val cardValidators: CardValidators
        val personalInfo: PersonalInfo
        fun updatePersonalInfo(personalInfo: PersonalInfo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(requireArguments()) {
            isBackButtonEnabled = getBoolean(ARG_IS_BACK_BUTTON_ENABLED)
            shouldShowSaveCard = getBoolean(ARG_SHOULD_SHOW_SAVE_CARD)

            getParcelable<PersonalInfoVisibility>(ARG_PERSONAL_INFO_VISIBILITY)?.let {
                personalInfoVisibility = it
            }

            // paymentSettings has no fallback: arguments without it throw here, so the fragment
            // must be built through newInstance.
            paymentSettings = getParcelable<PaymentSettings>(ARG_PAYMENT_SETTINGS)!!

            showCharityLabel = getBoolean(ARG_SHOW_CHARITY_LABEL)
        }

        // callbacks must already be set by setBindCallbacks; otherwise this lateinit read throws.
        val paymentCoordinator = callbacks.paymentCoordinator
        // The factory is only used when no BindViewModel exists yet for this fragment, so a
        // retained model keeps the coordinator it was first built with.
        viewModel = ViewModelProvider(
            this,
            ViewModelFactory(paymentCoordinator)
        ).get(BindViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        viewBinding = PaymentsdkFragmentBindBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()

        // The flag is cleared before the focus call, so a later onStart (for example after
        // returning from background) does not reopen the keyboard.
        if (shouldShowKeyboard) {
            shouldShowKeyboard = false

            val hasFocusableInput = viewBinding.cardNumberView.getFocusableInput()
            hasFocusableInput?.let {
                showSoftKeyboard(it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // A back button appears only when enabled and there is an earlier entry to return to; with
        // backStackEntryCount of 1 this fragment is the only entry, so the header back button is
        // hidden instead.
        if (isBackButtonEnabled && parentFragmentManager.backStackEntryCount > 1) {
            if (personalInfoVisibility.shouldShowAnything()) {

                // personal info is shown: use its back button
                viewBinding.personalInfoBackButton.visibility = View.VISIBLE
                viewBinding.personalInfoBackButton.setOnClickListener {
                    onBackButtonClick()
                }
            } else {

                // no personal info: use the payment method back button
                viewBinding.paymethodBackButton.visibility = View.VISIBLE
                viewBinding.paymethodBackButton.setOnClickListener {
                    onBackButtonClick()
                }
            }
        } else {

            // hide the header's back button
            viewBinding.headerView.setBackButton(false)

            // hide the payment method back button
            viewBinding.paymethodBackButton.visibility = View.GONE
        }

        viewBinding.headerView.setTitleText(null)

        viewBinding.paymethodTitle.visibility = View.VISIBLE
        viewBinding.paymethodTitle.text = getString(R.string.paymentsdk_header_title)

        // Runs after the back button block and hides the other back button again, so at most one
        // of personalInfoBackButton and paymethodBackButton is left visible.
        if (personalInfoVisibility.shouldShowAnything()) {

            // hide the payment method back button
            viewBinding.paymethodBackButton.visibility = View.GONE

            viewBinding.personalInfoTitle.visibility = View.VISIBLE
            viewBinding.personalInfoTitle.text = getString(R.string.paymentsdk_personal_label)

            viewBinding.personalInfoView.visibility = View.VISIBLE
            viewBinding.personalInfoView.setPersonalInfoVisibility(personalInfoVisibility)
        } else {

            // hide back button and personal info view
            viewBinding.personalInfoBackButton.visibility = View.GONE

            viewBinding.personalInfoTitle.visibility = View.GONE
            viewBinding.personalInfoView.visibility = View.GONE
        }

        viewBinding.saveCheckbox.visibility = if (shouldShowSaveCard) View.VISIBLE else View.GONE

        // The charity label's listener is only attached when both flags are set; it shows the
        // label while the box is unchecked and hides it once checked, animating the shared
        // container_layout.
        if (shouldShowSaveCard && showCharityLabel) {
            viewBinding.saveCheckbox.setOnCheckedChangeListener { _, isChecked ->
                applyAnimations(viewBinding.root, requireView().rootView.findViewById<ViewGroup>(R.id.container_layout))
                viewBinding.charityLabel.isVisible = !isChecked
            }
        }

        // Every validation result from the card fields is passed to the view model, which turns it
        // into buttonState and so enables or disables the pay button.
        delegate = BindCardDelegate(
            view,
            { valid, _ -> viewModel.setValidateResult(valid) },
            callbacks.cardValidators,
            callbacks.personalInfo
        )
        callbacks.setPaymentButtonText(
            getString(R.string.paymentsdk_pay_title), formatSum(requireContext(), paymentSettings)
        )
        // The card and email are read when the button is pressed, not when the action is set, so
        // they reflect the user's latest input.
        callbacks.setPaymentButtonAction {
            viewModel.onPayClick(
                delegate.buildCard(),
                viewBinding.personalInfoView.getEmailView().getEmail()
            )
        }
        callbacks.setLicenseVisibility(true)

        // savedInstanceState is null only on first creation; the keyboard opens by itself only
        // when no personal info fields are shown, so card number input can take focus at once.
        if (savedInstanceState == null) {
            if (!personalInfoVisibility.shouldShowAnything()) {
                shouldShowKeyboard = true
            }
        }

        observeChanges()
    }

    private fun observeChanges() {
        // Observers are bound to the view lifecycle, so they stop when the view is destroyed and
        // are attached again on the next onViewCreated.
        viewModel.buttonState.observe(viewLifecycleOwner) { setButtonState(it) }
        viewModel.screenState.observe(viewLifecycleOwner) { setScreenState(it) }
        viewModel.webViewState.observe(viewLifecycleOwner) { setWebViewState(it) }
    }

    private fun onBackButtonClick() {
        // The activity handles back as if the system button were pressed (the xplat layer here
        // holds no screen router of its own to step back first).
        requireActivity().onBackPressed()
    }

    /**
     * The screen only shows or hides the host's button; Gone hides it without touching its state.
     */
    private fun setButtonState(buttonState: BindViewModel.ButtonState) {
        when (buttonState) {
            BindViewModel.ButtonState.Gone -> {
                callbacks.setPaymentButtonVisibility(false)
            }
            BindViewModel.ButtonState.Disabled -> {
                callbacks.setPaymentButtonVisibility(true)
                callbacks.setPaymentButtonState(PaymentButtonView.State.Disabled)
            }
            BindViewModel.ButtonState.Enabled -> {
                // The host receives the delegate's current personal info each time the button
                // becomes enabled, before the user can press pay.
                updatePersonalInfo()
                callbacks.setPaymentButtonVisibility(true)
                callbacks.setPaymentButtonState(PaymentButtonView.State.Enabled())
            }
        }
    }

    private fun updatePersonalInfo() = callbacks.updatePersonalInfo(delegate.personalInfo)

    /**
     * Every screen change animates the container and hides the soft keyboard, including a return
     * to Idle.
     */
    private fun setScreenState(screenState: BindViewModel.ScreenState) {
        applyAnimationsAndHideSoftKeyboard(viewBinding.root, requireView().rootView.findViewById<ViewGroup>(R.id.container_layout))

        when (screenState) {
            BindViewModel.ScreenState.Idle -> {
                viewBinding.progressResultView.visibility = View.GONE
                viewBinding.headerView.visibility = View.VISIBLE
                viewBinding.scrollView.visibility = View.VISIBLE
            }
            BindViewModel.ScreenState.Loading -> {
                // The host is told that payment started before the form is replaced by the loading
                // view.
                callbacks.onPayStart()

                viewBinding.progressResultView.visibility = View.VISIBLE
                viewBinding.progressResultView.setState(ProgressResultView.State.Loading(TextProviderHolder.textProvider.paymentLoading))

                viewBinding.headerView.visibility = View.GONE
                viewBinding.scrollView.visibility = View.GONE
            }
            // In both final states the web view is closed before the result is reported, so the
            // host never gets a result while the web view is still open.
            BindViewModel.ScreenState.SuccessPay -> {
                callbacks.hideWebView()
                callbacks.onPaySuccess(TextProviderHolder.textProvider.paymentSuccess)
            }
            is BindViewModel.ScreenState.Error -> {
                callbacks.hideWebView()
                callbacks.onPayFailure(screenState.error)
            }
        }
    }

    private fun setWebViewState(webViewState: BindViewModel.WebViewState) {
        when (webViewState) {
            is BindViewModel.WebViewState.Hidden -> callbacks.hideWebView()
            is BindViewModel.WebViewState.Shown -> callbacks.showWebView(webViewState.url)
        }
    }

    internal fun setBindCallbacks(callbacks: BindCallbacks) {
        this.callbacks = callbacks
    }

    /**
     * Builds only BindViewModel and throws IllegalStateException for any other class; the cast is
     * unchecked but matches the class test above it.
     */
    class ViewModelFactory(private val coordinator: PaymentCoordinator) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass == BindViewModel::class.java) {
                return BindViewModel(coordinator) as T
            }
            throw IllegalStateException("Unknown view model")
        }
    }
}
