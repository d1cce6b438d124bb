/*
 * Drives the screen for adding a Spasibo card: it shows the card form, checks the card as the user
 * types and, on a button press, passes the card to the host. The host must call
 * setSpasiboBindCallbacks before onCreate, because onCreate and onViewCreated read the
 * coordinator, the validators and the button setters from it. BindCardDelegate reports each
 * validation to SpasiboBindViewModel, which publishes screen and button states through LiveData.
 * The fragment observes those states and turns them into header, form and payment button changes.
 * The payment button itself belongs to the host and is driven only through the callbacks.
 */
package com.yandex.payment.sdk.ui.payment.spasibo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.yandex.payment.sdk.databinding.PaymentsdkFragmentBindBinding
import com.yandex.payment.sdk.model.PaymentCoordinator
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.ui.common.BindCardDelegate
import com.yandex.payment.sdk.ui.common.PaymentButtonCallbacks
import com.yandex.payment.sdk.ui.payment.common.PayCallbacks
import com.yandex.payment.sdk.ui.payment.spasibo.SpasiboBindViewModel.ButtonState
import com.yandex.payment.sdk.ui.payment.spasibo.SpasiboBindViewModel.ScreenState
import com.yandex.payment.sdk.ui.view.PaymentButtonView
import com.yandex.payment.sdk.utils.applyAnimationsAndHideSoftKeyboard
import com.yandex.xplat.payment.sdk.BankName2
import com.yandex.xplat.payment.sdk.CardValidators
import com.yandex.xplat.payment.sdk.NewCard
import com.yandex.xplat.payment.sdk.PaymentSdkHolder

/**
 * The view model outlives this fragment's view, so the button state survives view re-creation,
 * while the delegate is rebuilt with each view.
 */
internal class SpasiboBindFragment : Fragment() {

    private lateinit var viewModel: SpasiboBindViewModel
    private lateinit var viewBinding: PaymentsdkFragmentBindBinding
    private lateinit var delegate: BindCardDelegate
    /**
     * Set only through setSpasiboBindCallbacks; reading it before that throws
     * UninitializedPropertyAccessException, and onCreate already reads it.
     */
    private lateinit var callbacks: SpasiboBindCallbacks

    /**
     * Read from the arguments in onCreate, so it survives fragment re-creation; it only toggles
     * the save-card checkbox.
     */
    private var shouldShowSaveCard: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        shouldShowSaveCard = requireArguments().getBoolean(ARG_SHOULD_SHOW_SAVE_CARD)

        val coordinator = callbacks.paymentCoordinator
        val viewModelFactory = ViewModelFactory(coordinator)
        // Scoped to this fragment, so after a configuration change the existing view model is
        // returned and the factory is not called again.
        viewModel = ViewModelProvider(this, viewModelFactory).get(SpasiboBindViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = PaymentsdkFragmentBindBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The back button shows only when there is a screen below this one; with a count of 1 this
        // fragment is the only entry, so the header hides its back button instead.
        if (parentFragmentManager.backStackEntryCount > 1) {
            viewBinding.paymethodBackButton.visibility = View.VISIBLE
            viewBinding.paymethodBackButton.setOnClickListener {
                PaymentSdkHolder.events().clickBack().report()
                requireActivity().onBackPressed()
            }
        } else {
            viewBinding.headerView.setBackButton(false)
            viewBinding.paymethodBackButton.visibility = View.GONE
        }

        viewBinding.headerView.setTitleText(null)

        with(viewBinding) {
            personalInfoBackButton.visibility = View.GONE
            personalInfoTitle.visibility = View.GONE
            personalInfoView.visibility = View.GONE
            paymethodTitle.visibility = View.VISIBLE
            paymethodTitle.text = getString(R.string.paymentsdk_spasibo_add_card)

            saveCheckbox.visibility = if (shouldShowSaveCard) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        val validators = callbacks.cardValidators
        // The lambda reads delegate only after validation, by which time it is assigned. The bank
        // is forced to SberBank.
        delegate = BindCardDelegate(
            view = view,
            onValidationEndCallback = { validAll: Boolean, _ ->
                viewModel.onValidationEnd(
                    valid = validAll,
                    card = delegate.buildCard()
                )
            },
            validators = validators,
            null,
            predefinedBank = BankName2.SberBank
        )

        // This text is overwritten as soon as the first button state arrives, because Disabled,
        // Loading and Enabled each set their own text.
        callbacks.setPaymentButtonText(getString(R.string.paymentsdk_spasibo_add_card))
        callbacks.setPaymentButtonAction { onBindSpasiboCardClick() }
        callbacks.setLicenseVisibility(false)

        // Resets the states to Idle and Disabled on every view creation, so a re-created view
        // starts disabled until the next validation.
        viewModel.init()
        observeChanges()
    }

    private fun observeChanges() {
        // Bound to the view lifecycle, so the observers are removed with the view and are not
        // added twice when the view is re-created.
        viewModel.screenStateViewModel.observe(viewLifecycleOwner) { setScreenState(it) }
        viewModel.buttonStateViewModel.observe(viewLifecycleOwner) { setButtonState(it) }
    }

    /**
     * Builds the card again from the current field contents rather than reusing the card that was
     * checked; the screen then closes through the activity's back handling.
     */
    private fun onBindSpasiboCardClick() {
        val newCard = delegate.buildCard()
        callbacks.addSpasiboCard(newCard)

        requireActivity().onBackPressed()
    }

    /**
     * Each state sets visibility, text and button state together. Disabled always shows the
     * not-Sberbank message, including when the input is simply invalid or the check failed,
     * because the view model maps all those cases to Disabled.
     */
    private fun setButtonState(state: ButtonState) {
        if (state == ButtonState.Gone) {
            callbacks.setPaymentButtonVisibility(false)
        } else if (state == ButtonState.Loading) {
            callbacks.setPaymentButtonVisibility(true)
            callbacks.setPaymentButtonText(getString(R.string.paymentsdk_spasibo_bonuses_checking))
            callbacks.setPaymentButtonState(PaymentButtonView.State.Loading)
        } else if (state == ButtonState.Disabled) {
            callbacks.setPaymentButtonVisibility(true)
            callbacks.setPaymentButtonText(getString(R.string.paymentsdk_spasibo_not_sberbank_error))
            callbacks.setPaymentButtonState(PaymentButtonView.State.Disabled)
        } else if (state == ButtonState.Enabled) {
            callbacks.setPaymentButtonVisibility(true)
            callbacks.setPaymentButtonText(getString(R.string.paymentsdk_spasibo_add_card))
            callbacks.setPaymentButtonState(PaymentButtonView.State.Enabled())
        }
    }

    private fun setScreenState(state: ScreenState) {
        // Runs before any visibility change so that the change is animated; container_layout is
        // looked up in the activity's root view, not in this fragment's layout.
        applyAnimationsAndHideSoftKeyboard(
            viewBinding.root,
            requireView().rootView.findViewById<ViewGroup>(R.id.container_layout)
        )

        // Idle is the only screen state, and it hides the progress view and shows the header and
        // the form.
        if (state == ScreenState.Idle) {
            viewBinding.run {
                progressResultView.visibility = View.GONE
                headerView.visibility = View.VISIBLE
                scrollView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Combines the host's button and payment hooks with what this screen needs: the coordinator
     * for the view model, the validators for the form, and a receiver for the finished card.
     */
    interface SpasiboBindCallbacks : PaymentButtonCallbacks, PayCallbacks {
        val paymentCoordinator: PaymentCoordinator
        val cardValidators: CardValidators
        fun addSpasiboCard(card: NewCard)
    }

    internal fun setSpasiboBindCallbacks(callbacks: SpasiboBindCallbacks) {
        this.callbacks = callbacks
    }

    companion object {

        private const val ARG_SHOULD_SHOW_SAVE_CARD = "ARG_SHOULD_SHOW_SAVE_CARD"

        /**
         * Only the flag goes into the arguments; the callbacks are not saved, so the host must set
         * them again on every new or restored instance.
         */
        fun newInstance(shouldShowSaveCard: Boolean): SpasiboBindFragment {
            val fragment = SpasiboBindFragment()
            fragment.arguments = bundleOf(
                ARG_SHOULD_SHOW_SAVE_CARD to shouldShowSaveCard
            )
            return fragment
        }
    }

    private class ViewModelFactory(private val coordinator: PaymentCoordinator) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only SpasiboBindViewModel can be created; any other class throws
            // IllegalStateException.
            if (modelClass == SpasiboBindViewModel::class.java) {
                return SpasiboBindViewModel(coordinator) as T
            }
            throw IllegalStateException("Unknown view model")
        }
    }
}
