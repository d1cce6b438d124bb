/*
 * Shows a payment screen where the user picks a card and decides how many bonus points of the
 * amount to spend, either all of them or a custom amount chosen on a slider. SpasiboFragment reads
 * its arguments, builds a SpasiboViewModel through ViewModelFactory and wires the card list, the
 * two variant rows and the slider. Every user change is packed by buildUserInput and sent to
 * onChangeUserInput. Four LiveData streams from the view model then drive the screen content, the
 * shared payment button, the external web or bind views and the bonus details. The host must pass
 * a SpasiboCallbacks through setSpasiboCallbacks before onCreate runs, because onCreate already
 * reads the coordinator from it.
 */
package com.yandex.payment.sdk.ui.payment.spasibo

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.SeekBar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.databinding.PaymentsdkFragmentSpasiboBinding
import com.yandex.payment.sdk.model.PaymentCoordinator
import com.yandex.payment.sdk.model.TextProviderHolder
import com.yandex.payment.sdk.model.data.PersonalInfo
import com.yandex.payment.sdk.ui.common.PaymentButtonCallbacks
import com.yandex.payment.sdk.ui.common.SelectPaymentAdapter
import com.yandex.payment.sdk.ui.payment.common.PayCallbacks
import com.yandex.payment.sdk.ui.payment.spasibo.SpasiboViewModel.ButtonState
import com.yandex.payment.sdk.ui.payment.spasibo.SpasiboViewModel.ExternalViewState
import com.yandex.payment.sdk.ui.payment.spasibo.SpasiboViewModel.ScreenState
import com.yandex.payment.sdk.ui.payment.spasibo.SpasiboViewModel.SpasiboDetails
import com.yandex.payment.sdk.ui.payment.spasibo.SpasiboViewModel.TextForAmount
import com.yandex.payment.sdk.ui.view.PaymentButtonView.State.Disabled
import com.yandex.payment.sdk.ui.view.PaymentButtonView.State.Enabled
import com.yandex.payment.sdk.ui.view.PaymentButtonView.State.Loading
import com.yandex.payment.sdk.ui.view.ProgressResultView
import com.yandex.payment.sdk.utils.applyAnimationsAndHideSoftKeyboard
import com.yandex.payment.sdk.utils.formatSum
import com.yandex.xplat.payment.sdk.AvailableMethods
import com.yandex.xplat.payment.sdk.CardValidators
import com.yandex.xplat.payment.sdk.NewCard
import com.yandex.xplat.payment.sdk.PaymentDetails
import com.yandex.xplat.payment.sdk.PaymentSdkHolder

/**
 * Also listens to the card adapter, so CVN edits and card selection flow back into the view model
 * through the same user-input path as the bonus controls.
 */
internal class SpasiboFragment : Fragment(), SelectPaymentAdapter.PaymentMethodClickListener {

    private lateinit var viewBinding: PaymentsdkFragmentSpasiboBinding
    private lateinit var viewModel: SpasiboViewModel
    private lateinit var adapter: SelectPaymentAdapter
    private lateinit var callbacks: SpasiboCallbacks
    private lateinit var paymentDetails: PaymentDetails

    /**
     * Read from the arguments in onCreate. The back button is shown only when this is true and
     * there is more than one back-stack entry.
     */
    private var isBackButtonEnabled: Boolean = false

    /**
     * Nullable even though newInstance always supplies it. buildUserInput passes only its email
     * on, so a missing value gives a null email.
     */
    private var personalInfo: PersonalInfo? = null

    /**
     * The callbacks must already be set here, because the factory is built from
     * callbacks.paymentCoordinator. A missing payment-details argument throws at the `!!`.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isBackButtonEnabled = requireArguments().getBoolean(ARG_IS_BACK_BUTTON_ENABLED)
        paymentDetails = requireArguments().getParcelable(ARG_PAYMENT_DETAILS)!!
        personalInfo = requireArguments().getParcelable(ARG_PERSONAL_INFO)
        // Passes the settings total as a Double together with the available methods. The view
        // model is scoped to this fragment, so ViewModelProvider reuses the same instance for this
        // fragment rather than calling the factory again.
        viewModel = ViewModelProvider(
            this,
            ViewModelFactory(
                requireActivity().application,
                callbacks.paymentCoordinator,
                paymentDetails.settings.total.toDouble(),
                paymentDetails.methods
            )
        )[SpasiboViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = PaymentsdkFragmentSpasiboBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    /**
     * Snapshots the current controls. The slider progress is always sent, even in spend-all mode.
     * useMaxSpasibo comes from the isSelected flag, because the radio buttons here are toggled
     * through isSelected rather than a checked state. The adapter must already exist when this is
     * called.
     */
    private fun buildUserInput() = SpasiboViewModel.UserInput(
        email = personalInfo?.email,
        cvn = adapter.getCvn(),
        cvvValid = adapter.isCvnValid(),
        spasibo = viewBinding.spasiboSlider.progress,
        useMaxSpasibo = viewBinding.spendAllVariantRadioButton.isSelected
    )

    /**
     * The order matters. The adapter is created before viewModel.init, because init receives
     * buildUserInput(), which reads the adapter. observeChanges runs last, so the first emissions
     * land on fully wired views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (isBackButtonEnabled &&
            parentFragmentManager.backStackEntryCount > 1
        ) {
            viewBinding.headerView.setBackButton(true) {
                PaymentSdkHolder.events().clickBack().report()
                requireActivity().onBackPressed()
            }
        } else {
            viewBinding.headerView.setBackButton(false)
        }

        adapter = SelectPaymentAdapter(callbacks.cardValidators.cvnValidator, this)
        adapter.setHasStableIds(true)
        viewBinding.headerView.setTitleText(R.string.paymentsdk_spasibo_header)
        viewBinding.paymentCardRecyclerView.adapter = adapter
        viewBinding.paymentCardRecyclerView.layoutManager = LinearLayoutManager(context)
        viewBinding.paymentCardRecyclerView.setHasFixedSize(true)

        // The spend-all variant starts selected. Its click animates the root, hides the custom
        // group and resends the input with useMaxSpasibo true.
        viewBinding.spendAllVariantRadioButton.isSelected = true
        viewBinding.spendAllVariant.setOnClickListener {
            val parentView: ViewGroup = viewBinding.root
            TransitionManager.beginDelayedTransition(parentView)
            viewBinding.spendAllVariantRadioButton.isSelected = true
            viewBinding.customVariantRadioButton.isSelected = false
            viewBinding.customVariantGroup.visibility = View.GONE
            viewModel.onChangeUserInput(buildUserInput())
        }

        viewBinding.customVariantRadioButton.isSelected = false
        // Selecting the custom variant reveals the slider group. The transition listener scrolls
        // to the bottom only after the expand animation ends, so the newly shown group is measured
        // and brought into view.
        viewBinding.customVariant.setOnClickListener {
            val transitionSet: TransitionSet = AutoTransition()
            transitionSet.addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition) {}
                override fun onTransitionEnd(transition: Transition) {
                    viewBinding.scrollView.fullScroll(ScrollView.FOCUS_DOWN)
                }
                override fun onTransitionCancel(transition: Transition) {}
                override fun onTransitionPause(transition: Transition) {}
                override fun onTransitionResume(transition: Transition) {}
            })

            val parentView: ViewGroup = viewBinding.root
            TransitionManager.beginDelayedTransition(parentView, transitionSet)
            viewBinding.customVariantRadioButton.isSelected = true
            viewBinding.spendAllVariantRadioButton.isSelected = false
            viewBinding.customVariantGroup.visibility = View.VISIBLE
            viewModel.onChangeUserInput(buildUserInput())
        }

        // The payment button belongs to the host. Here only its action, text, state and visibility
        // are routed through the callbacks.
        callbacks.setPaymentButtonAction {
            viewModel.onSpasiboPayClick()
        }

        callbacks.setLicenseVisibility(false)

        val selectSpasiboCard = callbacks.shouldSelectSpasiboCard()
        val spasiboCards = callbacks.spasiboCards

        // Starts the view model with whether a bonus card should be preselected, the host's cards
        // and the initial input.
        viewModel.init(selectSpasiboCard, spasiboCards, buildUserInput())

        observeChanges()
    }

    /**
     * The custom field shows the chosen points as an integer. The card field shows the rest of
     * spasibo + rub with two decimals. For example, spasibo 300.0, rub 200.0 and customSpasibo 120
     * give "120" and "380.00".
     */
    @SuppressLint("SetTextI18n")
    private fun updatePaySpasiboTexts(customSpasibo: Int, spasibo: Double, rub: Double) {
        viewBinding.payFromSpasiboLayout.editText?.setText("${customSpasibo}")

        viewBinding.payFromCardLayout.editText?.setText(
            "%.2f".format(spasibo + rub - customSpasibo)
        )
    }

    /**
     * The CVN text and its validity are read back from the adapter inside buildUserInput, so the
     * callback arguments are not used directly.
     */
    override fun onChangeCvn(position: Int, newCvn: String?, validated: Boolean) {
        viewModel.onChangeUserInput(buildUserInput())
    }

    override fun onUnbindPaymentMethod(position: Int) {}

    /**
     * Scrolls the list to the tapped card, then reports the adapter's selected method id rather
     * than the position.
     */
    override fun onSelectPaymentMethod(position: Int) {
        viewBinding.paymentCardRecyclerView.smoothScrollToPosition(position)
        viewModel.selectPaymentMethod(adapter.getSelectedMethodId())
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it stops receiving updates once the view
     * is destroyed and is re-added on each new view.
     */
    private fun observeChanges() {
        viewModel.screenState.observe(viewLifecycleOwner, object : Observer<ScreenState> {
            override fun onChanged(state: ScreenState) {
                setScreenState(state)
            }
        })
        viewModel.buttonState.observe(viewLifecycleOwner, object : Observer<ButtonState> {
            override fun onChanged(state: ButtonState) {
                setButtonState(state)
            }
        })
        viewModel.externalViewState.observe(
            viewLifecycleOwner,
            object : Observer<ExternalViewState> {
                override fun onChanged(state: ExternalViewState) {
                    setExternalViewState(state)
                }
            }
        )
        viewModel.spasiboDetails.observe(
            viewLifecycleOwner,
            object : Observer<SpasiboDetails> {
                override fun onChanged(details: SpasiboDetails) {
                    setSpasiboDetails(details)
                }
            }
        )
    }

    /**
     * Gone hides the button. Loading shows it with a checking text and a spinner state. Disabled
     * and Enabled both set an amount-based text first, then visibility and state.
     */
    private fun setButtonState(state: ButtonState) {
        when (state) {
            is ButtonState.Gone ->
                callbacks.setPaymentButtonVisibility(false)
            is ButtonState.Loading -> {
                callbacks.setPaymentButtonVisibility(true)
                callbacks.setPaymentButtonText(
                    getString(R.string.paymentsdk_spasibo_bonuses_checking)
                )
                callbacks.setPaymentButtonState(
                    state = Loading
                )
            }
            is ButtonState.Disabled -> {
                setPayButtonTextForAmount(
                    state.textForAmount
                )
                callbacks.setPaymentButtonVisibility(true)
                callbacks.setPaymentButtonState(state = Disabled)
            }
            is ButtonState.Enabled -> {
                setPayButtonTextForAmount(
                    state.textForAmount
                )
                callbacks.setPaymentButtonVisibility(true)
                callbacks.setPaymentButtonState(state = Enabled())
            }
        }
    }

    /**
     * Maps the external state onto the host. None hides any web view, ShowBind opens the bind
     * screen and Show3DS loads the given URL in the web view.
     */
    private fun setExternalViewState(state: ExternalViewState) {
        when (state) {
            is ExternalViewState.None ->
                callbacks.hideWebView()
            is ExternalViewState.ShowBind ->
                callbacks.showSpasiboBindFragment()
            is ExternalViewState.Show3DS ->
                callbacks.showWebView(state.url)
        }
    }

    /**
     * Chooses one of three texts. With rub 0.0, only points are spent and the text shows the
     * spasibo value. With rub 150.0 and maxAvailableSpasibo 50, the text shows both rub and
     * spasibo. With rub 150.0 and maxAvailableSpasibo 0, the plain pay title is paired with the
     * rub sum formatted as RUB. The rub check is an exact Double comparison.
     */
    private fun setPayButtonTextForAmount(textForAmount: TextForAmount) {
        if (textForAmount.rub == 0.0) {
            val title = getString(
                R.string.paymentsdk_spasibo_spend_all_variant,
                textForAmount.spasibo
            )
            callbacks.setPaymentButtonText(title)
        } else if (textForAmount.maxAvailableSpasibo > 0) {
            callbacks.setPaymentButtonText(
                getString(R.string.paymentsdk_spasibo_pay_button_text, textForAmount.rub, textForAmount.spasibo)
            )
        } else {
            callbacks.setPaymentButtonText(
                getString(R.string.paymentsdk_pay_title),
                formatSum(requireContext(), textForAmount.rub, "RUB")
            )
        }
    }

    /**
     * Each state change hides the soft keyboard and animates both this view and a container_layout
     * found in the window's root hierarchy. That id must exist there, because a null lookup fails
     * the non-null ViewGroup declaration.
     */
    private fun setScreenState(state: ScreenState) {
        val parentView: ViewGroup = viewBinding.root
        val containerView: ViewGroup = requireView().rootView
            .findViewById(R.id.container_layout)
        applyAnimationsAndHideSoftKeyboard(parentView, containerView)
        when (state) {
            is ScreenState.SuccessPay -> {
                callbacks.hideWebView()
                callbacks.onPaySuccess(TextProviderHolder.textProvider.paymentSuccess)
            }
            is ScreenState.Loading -> {
                callbacks.onPayStart()
                viewBinding.apply {
                    progressResultView.isVisible = true
                    progressResultView.setState(
                        state = ProgressResultView.State.Loading(
                            TextProviderHolder.textProvider.paymentLoading
                        )
                    )
                    headerView.isVisible = false
                    scrollView.isVisible = false
                }
            }
            is ScreenState.Error -> {
                callbacks.hideWebView()
                callbacks.onPayFailure(state.error)
            }
            is ScreenState.SelectMethods -> {
                viewBinding.apply {
                    progressResultView.isVisible = false
                    headerView.isVisible = true
                    scrollView.isVisible = true
                }
                adapter.setSelectMethodProps(state.methods)
            }
        }
    }

    /**
     * Resets the bonus section for new amounts: it selects spend-all, collapses the custom group
     * and caps the slider at the whole-point part of spasibo. For example, 301.7 gives max 301.
     */
    private fun setSpasiboAmount(spasibo: Double, remain: Double) {
        viewBinding.spendAllVariantTitle.text = getString(
            R.string.paymentsdk_spasibo_spend_all_variant, spasibo.toInt()
        )
        viewBinding.spendAllVariantHint.text = getString(
            R.string.paymentsdk_spasibo_card_remains, remain
        )
        viewBinding.spendAllVariantRadioButton.isSelected = true
        viewBinding.customVariantRadioButton.isSelected = false
        viewBinding.customVariantGroup.visibility = View.GONE
        viewBinding.spasiboSlider.max = spasibo.toInt()

        // The listener is installed before the progress is set, so the initial assignment below
        // can already refresh the texts. Slider moves are sent to the view model only while the
        // custom variant is selected.
        viewBinding.spasiboSlider.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                with(viewBinding) {
                    updatePaySpasiboTexts(
                        progress,
                        spasibo,
                        remain
                    )
                    if (customVariantRadioButton.isSelected) {
                        viewModel.onChangeUserInput(buildUserInput())
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        // Starts the slider at half the maximum, for example 301 / 2 = 150 with integer division.
        // The explicit update that follows sets the texts even when the progress value did not
        // change and so no change callback fires.
        viewBinding.spasiboSlider.progress = viewBinding.spasiboSlider.max / 2
        updatePaySpasiboTexts(
            viewBinding.spasiboSlider.progress,
            spasibo,
            remain
        )

        // With zero points, the variant rows and hint are hidden and only the no-bonuses label is
        // shown.
        val showSpasiboDetails = spasibo > 0.0
        viewBinding.variantsHint.isVisible = showSpasiboDetails
        viewBinding.spendAllVariant.isVisible = showSpasiboDetails
        viewBinding.customVariant.isVisible = showSpasiboDetails
        viewBinding.spasiboNoBonusesLabel.isVisible = !showSpasiboDetails

        // Resends the input so the view model sees the reset controls.
        viewModel.onChangeUserInput(buildUserInput())
    }

    /**
     * Unlike the zero-points case, this hides the no-bonuses label as well, so the whole bonus
     * block disappears.
     */
    private fun hideAllSpasiboDetails() {
        viewBinding.variantsHint.isVisible = false
        viewBinding.spendAllVariant.isVisible = false
        viewBinding.customVariant.isVisible = false
        viewBinding.spasiboNoBonusesLabel.isVisible = false
    }

    private fun setSpasiboDetails(state: SpasiboDetails) {
        when (state) {
            is SpasiboDetails.Shown -> setSpasiboAmount(
                spasibo = state.spasibo,
                remain = state.remain
            )
            is SpasiboDetails.Hidden -> hideAllSpasiboDetails()
        }
    }

    /**
     * Must be called before the fragment reaches onCreate, since callbacks is lateinit and is
     * first read there.
     */
    internal fun setSpasiboCallbacks(callbacks: SpasiboCallbacks) {
        this.callbacks = callbacks
    }

    /**
     * Combines the shared button and pay-result callbacks with the coordinator, the card
     * validators and the bonus-card data used during setup.
     */
    internal interface SpasiboCallbacks : PaymentButtonCallbacks, PayCallbacks {
        val paymentCoordinator: PaymentCoordinator

        val cardValidators: CardValidators

        fun showSpasiboBindFragment()
        /**
         * Read once in onViewCreated and passed to viewModel.init together with spasiboCards.
         */
        fun shouldSelectSpasiboCard(): Boolean
        val spasiboCards: List<NewCard>
    }

    /**
     * Builds only SpasiboViewModel. Any other requested class throws IllegalStateException.
     */
    class ViewModelFactory(
        private val application: Application,
        private val coordinator: PaymentCoordinator,
        private val amountToPay: Double,
        private val availableMethods: AvailableMethods
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return when (modelClass) {
                SpasiboViewModel::class.java ->
                    SpasiboViewModel(
                        application,
                        coordinator,
                        amountToPay,
                        availableMethods
                    )
                else -> {
                    throw IllegalStateException("Unknown view model")
                }
            }
                    as T
        }
    }

    /**
     * The keys link newInstance to the reads in onCreate. They must stay identical on both sides.
     */
    companion object {
        private const val ARG_IS_BACK_BUTTON_ENABLED = "ARG_IS_BACK_BUTTON_ENABLED"
        private const val ARG_PAYMENT_DETAILS = "ARG_PAYMENT_DETAILS"
        private const val ARG_PERSONAL_INFO = "ARG_PERSONAL_INFO"

        /**
         * Stores all three values in the arguments bundle, so they are recreated with the
         * fragment. The callbacks are not stored there and must be set again on any new instance.
         */
        fun newInstance(
            isBackButtonEnabled: Boolean,
            paymentDetails: PaymentDetails,
            personalInfo: PersonalInfo
        ): SpasiboFragment {
            val fragment = SpasiboFragment()
            fragment.arguments = bundleOf(
                ARG_IS_BACK_BUTTON_ENABLED to isBackButtonEnabled,
                ARG_PAYMENT_DETAILS to paymentDetails,
                ARG_PERSONAL_INFO to personalInfo,
            )
            return fragment
        }
    }
}
