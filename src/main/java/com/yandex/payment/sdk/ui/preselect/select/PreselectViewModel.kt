/*
 * Runs a screen where the user preselects a payment method or unbinds saved cards. It gets
 * AvailableMethods from preloaded data, from an external methods model or from a fetch, and turns
 * them into the shared paymentOptions list, which includes a new-card entry. Screen states go out
 * through stateLiveData. init must run first, because every later call reads paymentOptions and
 * unbindCard shrinks that list in place. Choosing an option either switches to the Bind state for
 * the new-card entry or pushes the option to PaymentKitObservable's change observer.
 */
package com.yandex.payment.sdk.ui.preselect.select

import android.app.Application
import android.os.Handler
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.yandex.payment.sdk.model.CardBindingModel
import com.yandex.payment.sdk.model.PaymentKitObservable
import com.yandex.payment.sdk.model.PaymentMethodsListModel
import com.yandex.payment.sdk.model.TextProviderHolder
import com.yandex.payment.sdk.model.toPublicPaymentOption
import com.yandex.payment.sdk.model.data.ExternalPaymentMethodsModel
import com.yandex.payment.sdk.model.data.PaymentKitError
import com.yandex.payment.sdk.ui.common.SelectMethodProps
import com.yandex.payment.sdk.ui.common.fromPaymentOption
import com.yandex.payment.sdk.utils.Result
import com.yandex.xplat.payment.sdk.AddedCardPaymentOption
import com.yandex.xplat.payment.sdk.AvailableMethods
import com.yandex.xplat.payment.sdk.NewCardPaymentOption
import com.yandex.xplat.payment.sdk.PaymentMethodIds
import com.yandex.xplat.payment.sdk.PaymentOption
import com.yandex.xplat.payment.sdk.PaymentOptionsBuilder
import com.yandex.xplat.payment.sdk.StoredCardPaymentOption
import com.yandex.xplat.payment.sdk.mapOption

internal class PreselectViewModel(
    application: Application, private val paymentMethodsListModel: PaymentMethodsListModel,
    private val cardBindingModel: CardBindingModel,
    private val handler: Handler,
    private val defaultPaymentOptionId: String?,
    private val externalPaymentMethodsModel: ExternalPaymentMethodsModel?) : AndroidViewModel(application) {

    private val _paymentAvailableMethodsLiveData = MutableLiveData<AvailableMethods>()
    private val _stateLiveData = MutableLiveData<State>()
    /**
     * Replaced on every update and mutated by unbindCard. Indices passed to unbindCard are
     * positions in this full list, not in the filtered unbind list.
     */
    private var paymentOptions: MutableList<PaymentOption> = mutableListOf()

    val paymentAvailableMethodsLiveData: LiveData<AvailableMethods>
        get() = _paymentAvailableMethodsLiveData

    val stateLiveData: LiveData<State>
        get() = _stateLiveData

    /**
     * Shows Loading before the request. On success it stores the raw methods and rebuilds the
     * options, which moves on to the select list or to Bind. On failure it sets Error with the
     * preselect error text.
     */
    private fun loadAvailableMethods() {
        _stateLiveData.value = State.Loading(TextProviderHolder.textProvider.preselectLoading)
        paymentMethodsListModel.getPaymentMethods(object : Result<AvailableMethods, PaymentKitError> {
            override fun onSuccess(methods: AvailableMethods) {
                _paymentAvailableMethodsLiveData.value = methods
                updatePaymentOptions(methods)
            }
            override fun onFailure(error: PaymentKitError) {
                _stateLiveData.value = State.Error(error, TextProviderHolder.textProvider.preselectError)
            }
        })

    }

    /**
     * Builds the select-screen cells. The new-card cell is Expanded and every other cell is
     * Regular, so the lookup below never preselects the new-card entry by id.
     */
    private fun prepareSelectProps(): SelectMethodProps {
        val mappedProps = paymentOptions.map {
            var style = if (it is NewCardPaymentOption) {
                SelectMethodProps.CellProps.Style.Expanded
            } else {
                SelectMethodProps.CellProps.Style.Regular
            }

            val props = SelectMethodProps.CellProps.fromPaymentOption(it, getApplication())
            SelectMethodProps.CellProps(props.id, props.title, props.leftIconResId, props.rightIconResId, style)
        }

        // Falls back to the first item when no selectable cell matches the default option id
        var firstElement = mappedProps.find {
            it.id == defaultPaymentOptionId && it.style != SelectMethodProps.CellProps.Style.Expanded
        } ?: mappedProps[0]

        // A null selection happens when the fallback first cell is the new-card entry. For
        // example, if the options are [new card, card A] and no cell matches the default id,
        // firstElement is the new-card cell and nothing is preselected.
        val selectedItemId = firstElement.id.takeIf { firstElement.style != SelectMethodProps.CellProps.Style.Expanded }

        // The default option id only picks the preselected cell: the xplat layer here keeps no
        // store of a default option to mark it selected or unselected in.

        return SelectMethodProps(mappedProps, selectedItemId, false)
    }

    /**
     * Keeps only stored and added cards and gives them the Unbind style. Every other option type
     * maps to null and is dropped. No cell is marked selected.
     */
    private fun prepareUnbindProps(): SelectMethodProps {
        val mappedProps = paymentOptions.mapNotNull {
            val style = if (it is StoredCardPaymentOption || it is AddedCardPaymentOption) {
                SelectMethodProps.CellProps.Style.Unbind
            } else {
                null
            }
            val props = SelectMethodProps.CellProps.fromPaymentOption(it, getApplication())
            style?.let { SelectMethodProps.CellProps(props.id, props.title, props.leftIconResId, props.rightIconResId, style) }
        }

        return SelectMethodProps(mappedProps, null, false)
    }

    /**
     * With one option there is nothing to choose, so it is selected straight away with the back
     * button off. If that option is new-card only, this gives Bind(false).
     */
    private fun showSelectOrBindCard() {
        if (paymentOptions.size == 1) {
            selectPaymentMethod(false, paymentOptions.first())
        } else {
            showSelect()
        }
    }

    /**
     * Enables the new-card option in the builder, then shows either the select list or the direct
     * selection.
     */
    private fun updatePaymentOptions(methods: AvailableMethods) {
        paymentOptions = PaymentOptionsBuilder()
            .setAvailableMethods(methods)
            .setNewCardEnabled(true)
            .buildPaymentOptions().toMutableList()
        showSelectOrBindCard()
    }

    /**
     * Resets the options first, then takes the first source present: preloaded methods, then the
     * external model, then a fetch. While the external model's updateOptions callback is pending,
     * the state is Loading.
     */
    fun init(preloadedAvailableMethods: AvailableMethods?) {
        paymentOptions = mutableListOf()
        preloadedAvailableMethods?.let {
            updatePaymentOptions(it)
        } ?: run {
            externalPaymentMethodsModel?.let {
                _stateLiveData.value = State.Loading(TextProviderHolder.textProvider.preselectLoading)
                it.updateOptions { availableMethods -> updatePaymentOptions(availableMethods) }
            } ?: run {
                loadAvailableMethods()
            }
        }
    }


    /**
     * Selects with the back button enabled. It throws if the id is null or not in the current
     * options.
     */
    fun selectPaymentMethod(methodId: String?) {
        val method = getSelectedMethodById(methodId) ?: run { throw RuntimeException("Invalid state. Selected method is empty.")}
        selectPaymentMethod(true, method)
    }

    /**
     * The unbind control is shown only if at least one stored or added card exists. The
     * preselected method is pushed to the observer unless it is the new-card entry. If no method
     * is preselected, the observer receives null.
     */
    fun showSelect() {
        val isUnbindVisible = prepareUnbindProps().items.isNotEmpty()
        val selectProps = prepareSelectProps()
        _stateLiveData.value = State.SelectMethods(selectProps, isUnbindVisible)

        val method = getSelectedMethodById(selectProps.selectedMethodId)
        if (method?.id != PaymentMethodIds.FACTORY.getNewCardMethodId()) {
            PaymentKitObservable.changePaymentOptionObserver.newValue(method?.toPublicPaymentOption())
        }
    }

    /**
     * Throws when the id no longer matches an option, for example after that card was unbound.
     */
    fun showSuccessSelect(methodId: String?) {
        val method = getSelectedMethodById(methodId) ?: run { throw RuntimeException("Invalid state. Selected method is empty.")}
        _stateLiveData.value = State.SuccessSelect(method.toPublicPaymentOption())
    }

    /**
     * If no cards are left to unbind, this falls back to the select flow. After the last card is
     * removed, only the new-card option remains, so the result is Bind(false).
     */
    fun showUnbind() {
        val props = prepareUnbindProps()
        if (props.items.isNotEmpty()) {
            _stateLiveData.value = State.UnbindMethods(props)
        } else {
            showSelectOrBindCard()
        }
    }

    /**
     * The option is captured before the async call, so removal on success targets that object, not
     * whatever sits at the index later. The raw methods LiveData is cleared to null because it no
     * longer matches the list. After SuccessUnbind, the unbind list is shown again 1500 ms later
     * through the handler.
     */
    fun unbindCard(index: Int) {
        _stateLiveData.value = State.Loading(TextProviderHolder.textProvider.unbindingLoading)
        val paymentOption = paymentOptions[index]
        cardBindingModel.unbind(paymentOption.id, object : Result<Unit, PaymentKitError> {
            override fun onSuccess(result: Unit) {
                paymentOptions.remove(paymentOption)
                _paymentAvailableMethodsLiveData.value = null
                _stateLiveData.value = State.SuccessUnbind
                handler.postDelayed({
                    showUnbind()
                }, 1500)
            }
            override fun onFailure(error: PaymentKitError) {
                _stateLiveData.value = State.Error(error, TextProviderHolder.textProvider.unbindingError)
            }
        })
    }

    /**
     * Reports the event that mapOption builds for this option before acting on it. The new-card
     * entry opens Bind and does not notify the change observer.
     */
    private fun selectPaymentMethod(isBackButtonEnabled: Boolean, method: PaymentOption) {
        mapOption(method, isBackButtonEnabled).report()
        if (method.id == PaymentMethodIds.FACTORY.getNewCardMethodId()) {
            _stateLiveData.value = State.Bind(isBackButtonEnabled)
        } else {
            PaymentKitObservable.changePaymentOptionObserver.newValue(method.toPublicPaymentOption())
        }
    }

    /**
     * Returns null for a null or unknown id. The first match wins if ids repeat.
     */
    private fun getSelectedMethodById(methodId: String?) = paymentOptions.firstOrNull { it.id == methodId }

    /**
     * Every screen state the view renders. Loading and Error carry string resource ids for their
     * text.
     */
    sealed class State {
        class Loading(@StringRes val textResId: Int) : State()
        class Bind(val isBackButtonEnabled: Boolean) : State()
        class Error(val error: PaymentKitError, @StringRes val defaultTextResId: Int): State()
        class SelectMethods(val methods: SelectMethodProps, val isUnbindVisible: Boolean): State()
        class SuccessSelect(val option: com.yandex.payment.sdk.model.data.PaymentOption): State()
        class UnbindMethods(val methods: SelectMethodProps): State()
        object SuccessUnbind : State()
    }
}
