package com.yandex.payment.sdk.ui.payment.select

import android.app.Application
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.model.PaymentCoordinator
import com.yandex.payment.sdk.model.TextProviderHolder
import com.yandex.payment.sdk.model.data.BrowserCard
import com.yandex.payment.sdk.model.data.PersonalInfo
import com.yandex.payment.sdk.ui.common.PaymentButtonCallbacks
import com.yandex.payment.sdk.ui.common.SelectPaymentAdapter
import com.yandex.payment.sdk.ui.common.TinkoffState
import com.yandex.payment.sdk.ui.payment.common.PayCallbacks
import com.yandex.payment.sdk.ui.payment.select.SelectViewModel.ButtonState
import com.yandex.payment.sdk.ui.payment.select.SelectViewModel.ExternalViewState
import com.yandex.payment.sdk.ui.payment.select.SelectViewModel.ScreenState
import com.yandex.payment.sdk.ui.view.HeaderView
import com.yandex.payment.sdk.ui.view.PaymentButtonView
import com.yandex.payment.sdk.ui.view.ProgressResultView
import com.yandex.payment.sdk.utils.formatSum
import com.yandex.xplat.payment.sdk.CardValidators
import com.yandex.xplat.payment.sdk.NewCard
import com.yandex.xplat.payment.sdk.PaymentDetails

/**
 * The first screen of a payment: the payer's methods (SelectViewModel), paid with the host's pay
 * button; a new card and bonuses go on to their own screens through the callbacks. The host must
 * call setSelectCallbacks before the fragment is created.
 */
internal class SelectFragment : Fragment(), SelectPaymentAdapter.PaymentMethodClickListener {

    companion object {
        private const val ARG_PREFERRED_OPTION_ID = "ARG_PREFERRED_OPTION_ID"

        fun newInstance(preferredOptionId: String?) = SelectFragment().apply {
            arguments = bundleOf(ARG_PREFERRED_OPTION_ID to preferredOptionId)
        }
    }

    private lateinit var callbacks: SelectCallbacks
    private lateinit var viewModel: SelectViewModel
    private lateinit var adapter: SelectPaymentAdapter
    private lateinit var headerView: HeaderView
    private lateinit var recyclerView: RecyclerView
    private lateinit var progressResultView: ProgressResultView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(
            this,
            ViewModelFactory(
                requireActivity().application,
                callbacks.paymentCoordinator,
                requireArguments().getString(ARG_PREFERRED_OPTION_ID),
                callbacks.selectedCard,
                callbacks.browserCards,
                callbacks.personalInfo.email
            )
        )[SelectViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.paymentsdk_fragment_select, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        headerView = view.findViewById(R.id.header_view)
        recyclerView = view.findViewById(R.id.payment_card_recycler_view)
        progressResultView = view.findViewById(R.id.progress_result_view)

        headerView.setBackButton(false)
        headerView.setTitleText(R.string.paymentsdk_header_title)
        // The close button of an SBP payment's loading screen cancels the payment.
        progressResultView.setCloseCallback { viewModel.onCancelClick() }

        adapter = SelectPaymentAdapter(callbacks.cardValidators.cvnValidator, this)
        adapter.setHasStableIds(true)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter

        callbacks.setPaymentButtonText(getString(R.string.paymentsdk_pay_title))
        callbacks.setPaymentButtonAction { viewModel.onPayClick(adapter.getSelectedMethodId(), buildUserInput()) }

        viewModel.paymentDetailsLiveData.observe(viewLifecycleOwner) { details ->
            callbacks.updatePaymentDetails(details)
            callbacks.setPaymentButtonText(
                getString(R.string.paymentsdk_pay_title),
                formatSum(requireContext(), details.settings.total, details.settings.currency)
            )
        }
        viewModel.screenStateLiveData.observe(viewLifecycleOwner) { setScreenState(it) }
        viewModel.buttonStateLiveData.observe(viewLifecycleOwner) { setButtonState(it) }
        viewModel.externalViewStateLiveData.observe(viewLifecycleOwner) { setExternalViewState(it) }

        if (savedInstanceState == null) {
            viewModel.init(callbacks.paymentDetails)
        }
    }

    private fun buildUserInput() = SelectViewModel.UserInput(
        email = callbacks.personalInfo.email,
        cvn = adapter.getCvn(),
        cvvValid = adapter.isCvnValid()
    )

    private fun setScreenState(state: ScreenState) {
        progressResultView.isVisible = state is ScreenState.Loading
        recyclerView.isVisible = state is ScreenState.SelectMethods
        when (state) {
            is ScreenState.Loading -> {
                if (state.waitForPay) {
                    callbacks.onPayStart()
                }
                val text = if (state.waitForPay) {
                    TextProviderHolder.textProvider.paymentLoading
                } else {
                    R.string.paymentsdk_loading_title
                }
                progressResultView.setState(ProgressResultView.State.Loading(text, state.showCancel))
            }
            is ScreenState.SelectMethods -> adapter.setSelectMethodProps(state.methods, upFirst = true)
            is ScreenState.Bind -> callbacks.showBindFragment(state.isBackButtonEnabled)
            is ScreenState.Spasibo -> callbacks.showSpasiboFragment(state.isBackButtonEnabled)
            is ScreenState.SuccessPay -> {
                callbacks.hideWebView()
                callbacks.onPaySuccess(state.textResId)
            }
            is ScreenState.Error -> {
                callbacks.hideWebView()
                callbacks.onPayFailure(state.error)
            }
            is ScreenState.Hide -> callbacks.cancelPayment()
        }
    }

    private fun setButtonState(state: ButtonState) {
        when (state) {
            is ButtonState.Gone -> callbacks.setPaymentButtonVisibility(false)
            is ButtonState.Disabled -> {
                callbacks.setPaymentButtonVisibility(true)
                callbacks.setPaymentButtonState(PaymentButtonView.State.Disabled)
            }
            is ButtonState.Enabled -> {
                callbacks.setPaymentButtonVisibility(true)
                callbacks.setPaymentButtonState(PaymentButtonView.State.Enabled())
            }
        }
    }

    private fun setExternalViewState(state: ExternalViewState) {
        when (state) {
            is ExternalViewState.TinkoffCredit -> callbacks.showTinkoffCreditPage(state.url)
            is ExternalViewState.SbpDialog -> callbacks.showSbpDialog(state.uri)
            is ExternalViewState.Show3DS -> callbacks.showWebView(state.url)
            is ExternalViewState.Hide3DS -> callbacks.hideWebView()
        }
    }

    override fun onSelectPaymentMethod(position: Int) {
        viewModel.selectPaymentMethod(adapter.getSelectedMethodId())
    }

    override fun onUnbindPaymentMethod(position: Int) {}

    override fun onChangeCvn(position: Int, cvn: String?, isValid: Boolean) {
        viewModel.onChangeUserInput(buildUserInput())
    }

    /**
     * The credit form's outcome, as the host's web view reports it.
     */
    fun setTinkoffFormState(state: TinkoffState) {
        viewModel.setTinkoffCreditFormState(state)
    }

    internal fun setSelectCallbacks(callbacks: SelectCallbacks) {
        this.callbacks = callbacks
    }

    internal interface SelectCallbacks : PaymentButtonCallbacks, PayCallbacks {
        val paymentCoordinator: PaymentCoordinator
        val cardValidators: CardValidators
        val personalInfo: PersonalInfo
        val browserCards: Map<String, BrowserCard>
        val paymentDetails: PaymentDetails?
        val selectedCard: NewCard?

        fun cancelPayment()
        fun showBindFragment(reverseAnimation: Boolean)
        fun showSpasiboFragment(reverseAnimation: Boolean)
        fun showSbpDialog(url: Uri)
        fun updatePaymentDetails(paymentDetails: PaymentDetails)
    }

    private class ViewModelFactory(
        private val application: Application,
        private val coordinator: PaymentCoordinator,
        private val preferredOptionId: String?,
        private val cardToPay: NewCard?,
        private val browserCards: Map<String, BrowserCard>,
        private val defaultEmail: String?
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            SelectViewModel(application, coordinator, preferredOptionId, cardToPay, browserCards, defaultEmail) as T
    }
}
