package com.yandex.payment.sdk.ui.preselect.select

import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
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
import com.yandex.payment.sdk.di.BaseComponent
import com.yandex.payment.sdk.di.android.ComponentFinder
import com.yandex.payment.sdk.di.android.HasComponentDispatcher
import com.yandex.payment.sdk.model.data.ExternalPaymentMethodsModel
import com.yandex.payment.sdk.model.data.PaymentKitError
import com.yandex.payment.sdk.model.data.PaymentOption
import com.yandex.payment.sdk.ui.common.PaymentButtonCallbacks
import com.yandex.payment.sdk.ui.common.SelectPaymentAdapter
import com.yandex.payment.sdk.ui.preselect.select.PreselectViewModel.State
import com.yandex.payment.sdk.ui.view.HeaderView
import com.yandex.payment.sdk.ui.view.PaymentButtonView
import com.yandex.payment.sdk.ui.view.ProgressResultView

/**
 * Chooses a payment option before the order exists (PreselectViewModel): the payer's methods, or
 * the options the app provided; the host's button confirms the choice, a new card goes to the
 * host's card form. The host must call setPreselectCallbacks before the fragment is created.
 */
internal class PreselectFragment : Fragment(), SelectPaymentAdapter.PaymentMethodClickListener {

    companion object {
        private const val ARG_DEFAULT_OPTION_ID = "ARG_DEFAULT_OPTION_ID"
        private const val ARG_PROVIDED_OPTIONS = "ARG_PROVIDED_OPTIONS"

        fun newInstance(defaultOptionId: String?, providedOptions: List<PaymentOption>?) = PreselectFragment().apply {
            arguments = bundleOf(
                ARG_DEFAULT_OPTION_ID to defaultOptionId,
                ARG_PROVIDED_OPTIONS to providedOptions?.toTypedArray()
            )
        }
    }

    private lateinit var callbacks: PreselectCallbacks
    private lateinit var viewModel: PreselectViewModel
    private lateinit var adapter: SelectPaymentAdapter
    private lateinit var headerView: HeaderView
    private lateinit var recyclerView: RecyclerView
    private lateinit var progressResultView: ProgressResultView

    private val baseComponent: BaseComponent
        get() = ComponentFinder.find<HasComponentDispatcher>(this).componentDispatcher()
            .requireComponent(BaseComponent::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val providedOptions = requireArguments().getParcelableArray(ARG_PROVIDED_OPTIONS)
            ?.map { it as PaymentOption }
        viewModel = ViewModelProvider(
            this,
            ViewModelFactory(
                requireActivity().application,
                baseComponent,
                requireArguments().getString(ARG_DEFAULT_OPTION_ID),
                providedOptions?.let { ExternalPaymentMethodsModel(it) }
            )
        )[PreselectViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.paymentsdk_fragment_select, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        headerView = view.findViewById(R.id.header_view)
        recyclerView = view.findViewById(R.id.payment_card_recycler_view)
        progressResultView = view.findViewById(R.id.progress_result_view)

        headerView.setBackButton(false)
        headerView.setTitleText(R.string.paymentsdk_header_title)
        adapter = SelectPaymentAdapter(baseComponent.cardValidators().cvnValidator, this)
        adapter.setHasStableIds(true)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter

        callbacks.setPaymentButtonText(getString(R.string.paymentsdk_preselect_button))
        callbacks.setPaymentButtonAction { viewModel.showSuccessSelect(adapter.getSelectedMethodId()) }

        viewModel.stateLiveData.observe(viewLifecycleOwner) { setState(it) }
        if (savedInstanceState == null) {
            viewModel.init(null)
        }
    }

    private fun setState(state: State) {
        progressResultView.isVisible = state is State.Loading || state is State.SuccessUnbind
        recyclerView.isVisible = state is State.SelectMethods || state is State.UnbindMethods
        callbacks.setPaymentButtonVisibility(state is State.SelectMethods)
        when (state) {
            is State.Loading -> progressResultView.setState(ProgressResultView.State.Loading(state.textResId))
            is State.SelectMethods -> {
                adapter.setSelectMethodProps(state.methods)
                updateButton()
            }
            is State.UnbindMethods -> adapter.setSelectMethodProps(state.methods)
            is State.SuccessUnbind -> progressResultView.setState(ProgressResultView.State.Success(R.string.paymentsdk_success_title))
            is State.Bind -> callbacks.showBind()
            is State.SuccessSelect -> callbacks.onSelectSuccess(state.option)
            is State.Error -> callbacks.onSelectFailure(state.error)
        }
    }

    private fun updateButton() {
        callbacks.setPaymentButtonState(
            if (adapter.getSelectedMethodId() != null) PaymentButtonView.State.Enabled() else PaymentButtonView.State.Disabled
        )
    }

    override fun onSelectPaymentMethod(position: Int) {
        viewModel.selectPaymentMethod(adapter.getSelectedMethodId())
        updateButton()
    }

    override fun onUnbindPaymentMethod(position: Int) {
        viewModel.unbindCard(position)
    }

    override fun onChangeCvn(position: Int, cvn: String?, isValid: Boolean) {}

    internal fun setPreselectCallbacks(callbacks: PreselectCallbacks) {
        this.callbacks = callbacks
    }

    internal interface PreselectCallbacks : PaymentButtonCallbacks {
        fun showBind()
        fun onSelectSuccess(option: PaymentOption)
        fun onSelectFailure(error: PaymentKitError)
    }

    private class ViewModelFactory(
        private val application: Application,
        private val baseComponent: BaseComponent,
        private val defaultOptionId: String?,
        private val externalPaymentMethodsModel: ExternalPaymentMethodsModel?
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            PreselectViewModel(
                application,
                baseComponent.paymentMethodsListModel(),
                baseComponent.cardBindingModel(),
                Handler(Looper.getMainLooper()),
                defaultOptionId,
                externalPaymentMethodsModel
            ) as T
    }
}
