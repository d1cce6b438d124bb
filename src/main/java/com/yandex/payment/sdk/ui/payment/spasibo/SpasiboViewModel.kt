/*
 * Runs a payment screen where part of the amount can be covered by Spasibo bonuses. `init` builds
 * the payment options from the methods flagged `spasibo`, the given cards and a new-card entry,
 * then publishes the method list and may preselect one option. Selecting an option takes that
 * option's bonus limit from the coordinator's cache or loads it, and `validateScreen` then derives
 * the button state from `currentOption`, `loadingSpasibo`, `maxSpasiboAmount` and `lastUserInput`.
 * `onSpasiboPayClick` calls the coordinator and turns its outcome into screen and external-view
 * states. `init` must run first, because until then `paymentOptions` is empty and no id can be
 * found.
 */
package com.yandex.payment.sdk.ui.payment.spasibo

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.yandex.payment.sdk.model.PaymentCoordinator
import com.yandex.payment.sdk.model.PreparedCardsStorageHolder
import com.yandex.payment.sdk.model.data.AdditionalPaymentAction
import com.yandex.payment.sdk.model.data.PaymentKitError
import com.yandex.payment.sdk.ui.common.SelectMethodProps
import com.yandex.payment.sdk.ui.common.fromPaymentOption
import com.yandex.payment.sdk.utils.Result
import com.yandex.xplat.common.LoggerRegistry
import com.yandex.xplat.payment.sdk.AddedCardPaymentOption
import com.yandex.xplat.payment.sdk.AvailableMethods
import com.yandex.xplat.payment.sdk.AvailableMethodsBuilder
import com.yandex.xplat.payment.sdk.NewCard
import com.yandex.xplat.payment.sdk.PaymentMethodIds
import com.yandex.xplat.payment.sdk.PaymentOption
import com.yandex.xplat.payment.sdk.PaymentOptionsBuilder
import com.yandex.xplat.payment.sdk.StoredCardPaymentOption
import com.yandex.xplat.payment.sdk.mapOption
import kotlin.math.min

/**
 * `amountToPay` is the full amount that every bonus figure is measured against. `availableMethods`
 * is filtered down to methods flagged `spasibo` in `init`.
 */
internal class SpasiboViewModel(
    application: Application,
    private val coordinator: PaymentCoordinator,
    private val amountToPay: Double,
    private val availableMethods: AvailableMethods
): AndroidViewModel(application) {

    sealed class ScreenState {
        object Loading: ScreenState()

        class SelectMethods(
            val methods: SelectMethodProps
        ): ScreenState()
        
        object SuccessPay: ScreenState()

        class Error(
            val error: PaymentKitError
        ): ScreenState()
    }

    /**
     * Requests for views outside this screen: a 3DS page at `url`, the card-binding flow when the
     * new-card option is chosen, or nothing.
     */
    sealed class ExternalViewState {
        class Show3DS(
            val url: String
        ): ExternalViewState()

        object ShowBind: ExternalViewState()

        object None: ExternalViewState()
    }

    /**
     * In `Shown`, `spasibo` is the largest usable bonus amount and `remain` is `amountToPay` minus
     * that amount.
     */
    sealed class SpasiboDetails {
        class Shown(
            val spasibo: Double,
            val remain: Double
        ): SpasiboDetails()

        object Hidden: SpasiboDetails()
    }

    /**
     * `rub` is what is left to pay after the selected bonuses, `spasibo` is the selected bonus
     * count, and `maxSpasiboAmount` is the current limit.
     */
    data class TextForAmount(
        val rub: Double,
        val spasibo: Int,
        val maxAvailableSpasibo: Double
    )

    sealed class ButtonState {
        object Gone: ButtonState()

        object Loading: ButtonState()

        class Disabled(
            val textForAmount: TextForAmount
        ): ButtonState()

        class Enabled(
            val textForAmount: TextForAmount
        ): ButtonState()
    }

    /**
     * `spasibo` is used only while `useMaxSpasibo` is false. `cvvValid` matters only for stored
     * cards whose method requires a CVV, and a null `cvn` is sent as an empty string.
     */
    data class UserInput(
        val email: String? = null,
        val cvn: String? = null,
        val cvvValid: Boolean = false,
        val spasibo: Int = 0,
        val useMaxSpasibo: Boolean = false
    )

    val screenState: LiveData<ScreenState>
        get() = _screenState

    val buttonState: LiveData<ButtonState>
        get() = _buttonState

    val externalViewState: LiveData<ExternalViewState>
        get() = _externalViewState

    val spasiboDetails: LiveData<SpasiboDetails>
        get() = _spasiboDetails

    /**
     * Every write below goes through `value`, which LiveData requires to happen on the main
     * thread.
     */
    private val _screenState = MutableLiveData<ScreenState>()
    private val _buttonState = MutableLiveData<ButtonState>()
    private val _externalViewState = MutableLiveData<ExternalViewState>()
    private val _spasiboDetails = MutableLiveData<SpasiboDetails>()

    private var shouldSelectSpasiboCard = false
    private var spasiboCards: List<NewCard> = emptyList()
    private var paymentOptions: List<PaymentOption> = emptyList()

    /**
     * Starts at 0.0 and is capped at `amountToPay` by `setSpasiboAmount`.
     */
    private var maxSpasiboAmount: Double = 0.0
    /**
     * True from the moment a non-new-card option is selected until `setSpasiboAmount` runs. While
     * it is true, `validateScreen` shows only the loading button.
     */
    private var loadingSpasibo = false
    /**
     * Also used by the load callbacks to drop results for an option that is no longer selected.
     */
    private var currentOption: PaymentOption? = null
    private var lastUserInput = UserInput()

    /**
     * Added cards are looked up by their card object and all other options by id. A null result
     * means nothing is cached, and the caller then loads the value.
     */
    private fun cachedSpasiboForPaymentOption(option: PaymentOption): Double? {
        return when (option) {
            is AddedCardPaymentOption -> coordinator.cachedSpasiboForCard(option.card)
            else -> coordinator.cachedSpasiboForMethod(option.id)
        }
    }

    private fun loadSpasiboForPaymentOption(
        option: PaymentOption,
        onResult: Result<Double, PaymentKitError>
    ) {
        when (option) {
            is AddedCardPaymentOption -> coordinator.spasiboForCard(option.card, onResult)
            else -> coordinator.spasiboForMethod(option.id, onResult)
        }
    }

    /**
     * A preselected added-card id wins. Otherwise the first cell is preselected unless its style
     * is `Expanded`, in which case nothing starts selected.
     */
    private fun prepareProps(addedCardPaymentMethodId: String?): SelectMethodProps {
        val props = paymentOptions.map {
            SelectMethodProps.CellProps.fromPaymentOption(it, getApplication())
        }

        val defaultItem = props[0]

        val initSelectedMethodId = addedCardPaymentMethodId ?: if (defaultItem.style != SelectMethodProps.CellProps.Style.Expanded) {
            defaultItem.id
        } else {
            null
        }

        return SelectMethodProps(props, initSelectedMethodId, false)
    }

    fun init(
        shouldSelectSpasiboCard: Boolean,
        spasiboCards: List<NewCard>,
        userInput: UserInput
    ) {
        this.shouldSelectSpasiboCard = shouldSelectSpasiboCard
        this.spasiboCards = spasiboCards
        lastUserInput = userInput
        _externalViewState.value = ExternalViewState.None

        // Builds options from the given cards alone, only to take the id of the first one so that
        // card starts selected.
        val addedCardPaymentMethodId = if (shouldSelectSpasiboCard) {
            val builder = PaymentOptionsBuilder()
            builder.setAddedCards(spasiboCards.toList())

            val cardsOptions = builder.buildPaymentOptions()
            cardsOptions.first().id
        } else {
            null
        }

        val optionsBuilder = PaymentOptionsBuilder()
        val methodsBuilder = AvailableMethodsBuilder()

        val filteredMethods = availableMethods.paymentMethods.filter { method ->
            method.spasibo
        }

        methodsBuilder.withPaymentMethods(filteredMethods.toList())

        val builtMethods = methodsBuilder.build()
        optionsBuilder.setAvailableMethods(builtMethods)
        optionsBuilder.setAddedCards(spasiboCards.toList())
        // Enables the new-card entry, and selecting it raises `ShowBind` instead of loading
        // bonuses.
        optionsBuilder.setNewCardEnabled(true)
        paymentOptions = optionsBuilder.buildPaymentOptions()

        val props = prepareProps(addedCardPaymentMethodId)
        // The button starts disabled with zero bonuses until an option is selected and its limit
        // is known.
        _buttonState.value = ButtonState.Disabled(TextForAmount(amountToPay, 0, 0.0))
        _screenState.value = ScreenState.SelectMethods(props)

        // `fromUi` is false here, so the report marks this selection as automatic. When no id was
        // chosen or the id is not found, no option is current and the details stay hidden.
        val selectedOption = getSelectedMethodById(props.selectedMethodId)
        if (selectedOption != null) {
            selectPaymentMethod(selectedOption, false)
        } else {
            _spasiboDetails.value = SpasiboDetails.Hidden
        }
    }

    /**
     * `toInt` truncates, so a limit of 150.75 gives 150 bonuses when `useMaxSpasibo` is set.
     */
    private fun getSelectedBonuses(): Int {
        return if (lastUserInput.useMaxSpasibo) {
            maxSpasiboAmount.toInt()
        } else {
            lastUserInput.spasibo
        }
    }

    /**
     * With `amountToPay` 1000, a value of 300 gives `Shown(300, 700)`, and a value of 1200 is
     * capped to give `Shown(1000, 0)`.
     */
    private fun setSpasiboAmount(spasiboAmount: Double) {
        loadingSpasibo = false
        maxSpasiboAmount = min(spasiboAmount, amountToPay)
        val textForAmountVal = amountToPay - maxSpasiboAmount
        _spasiboDetails.value = SpasiboDetails.Shown(maxSpasiboAmount, textForAmountVal)
        validateScreen()
    }

    /**
     * The checks run in order: loading comes first, then a missing option, then the CVV
     * requirement for stored cards. With `amountToPay` 1000 and 300 selected bonuses, `rub` is
     * 700.
     */
    private fun validateScreen() {
        if (loadingSpasibo) {
            _buttonState.value = ButtonState.Loading
            return
        }

        val selectedSpasibo = getSelectedBonuses()
        val textForAmountVal = amountToPay - selectedSpasibo
        val textForAmount = TextForAmount(textForAmountVal, selectedSpasibo, maxSpasiboAmount)
        val curOption = currentOption
        if (curOption == null) {
            _buttonState.value = ButtonState.Disabled(textForAmount)
            return
        } else {
            if (curOption is StoredCardPaymentOption && curOption.method.verifyCvv && !lastUserInput.cvvValid) {
                _buttonState.value = ButtonState.Disabled(textForAmount)
            } else {
                _buttonState.value = ButtonState.Enabled(textForAmount)
            }
        }
    }

    // Action handlers.
    fun onChangeUserInput(userInput: UserInput) {
        lastUserInput = userInput
        validateScreen()
    }

    /**
     * Each successful step of the payment drives the UI. `NONE` finishes the payment, `SHOW_3DS`
     * and `HIDE_3DS` toggle the 3DS view, and any other action throws.
     */
    fun onSpasiboPayClick() {
        val result = object : Result<AdditionalPaymentAction, PaymentKitError> {
            override fun onFailure(error: PaymentKitError) {
                _screenState.value = ScreenState.Error(error)
            }

            override fun onSuccess(value: AdditionalPaymentAction) {
                when (value) {
                    is AdditionalPaymentAction.NONE -> {
                        // On a finished payment, the prepared-card storage is cleared, if one is
                        // held, before success is shown.
                        PreparedCardsStorageHolder.storage?.clear()
                        _screenState.value = ScreenState.SuccessPay
                    }
                    is AdditionalPaymentAction.SHOW_3DS -> {
                        _externalViewState.value = ExternalViewState.Show3DS(value.url)
                    }
                    is AdditionalPaymentAction.HIDE_3DS -> {
                        _externalViewState.value = ExternalViewState.None
                    }
                    else -> {
                        throw IllegalStateException("No-op for $value in spasibo")
                    }
                }
           }
        }

        // Both states are set before the null check, so a missing option leaves the screen loading
        // with the button hidden after the error is logged.
        _screenState.value = ScreenState.Loading
        _buttonState.value = ButtonState.Gone

        LoggerRegistry.logInfo("Spasibo is ${lastUserInput.spasibo}, max Spasibo is $maxSpasiboAmount")

        val curOption = currentOption
        if (curOption == null) {
            LoggerRegistry.logError("Paybutton inconsistently enabled for spasibo")
            return
        }

        val selectedBonuses = getSelectedBonuses()
        // A positive bonus count goes to `spasiboPay`, and zero goes to a plain `pay`. In both
        // cases an added card is passed as its card object and any other option as its id together
        // with the CVN.
        if (selectedBonuses > 0) {
            when (curOption) {
                is AddedCardPaymentOption ->
                    coordinator.spasiboPay(curOption.card, selectedBonuses.toDouble(), lastUserInput.email, result)
                else ->
                    coordinator.spasiboPay(selectedBonuses.toDouble(), curOption.id, lastUserInput.cvn ?: "", lastUserInput.email, result)
            }
        } else {
            when (curOption) {
                is AddedCardPaymentOption ->
                    coordinator.pay(curOption.card, lastUserInput.email, result)
                else ->
                    coordinator.pay(curOption.id, lastUserInput.cvn ?: "", lastUserInput.email, result)
            }

        }
    }

    /**
     * UI entry point. An id that matches no option throws, and the selection is reported as coming
     * from the UI.
     */
    fun selectPaymentMethod(method: String?) {
        val selectedPaymentOption = getSelectedMethodById(method)
            ?: throw RuntimeException("Invalid state. Selected method is empty.")

        selectPaymentMethod(selectedPaymentOption, true)
    }

    private fun selectPaymentMethod(option: PaymentOption, fromUi: Boolean) {
        // Set before any loading starts, so that callbacks for earlier selections fail the `option
        // == currentOption` test.
        currentOption = option
        val mapped = mapOption(option, fromUi)
        mapped.report()

        when (option.id) {
            // The new-card option only opens the binding flow. It leaves `loadingSpasibo`, the
            // details and the button unchanged.
            PaymentMethodIds.FACTORY.getNewCardMethodId() -> {
                _externalViewState.value = ExternalViewState.ShowBind
            }
            else -> {
                // A cached limit clears this flag at once through `setSpasiboAmount`. Otherwise
                // the flag stays set until a callback for the current option arrives.
                loadingSpasibo = true

                val cachedSpasibo = cachedSpasiboForPaymentOption(option)
                if (cachedSpasibo == null) {
                    _buttonState.value = ButtonState.Loading
                    _spasiboDetails.value = SpasiboDetails.Hidden
                    loadSpasiboForPaymentOption(
                        option,
                        object : Result<Double, PaymentKitError> {
                            // Results for an option that is no longer selected are ignored.
                            override fun onFailure(error: PaymentKitError) {
                                if (option == currentOption) {
                                    // A failed load is treated as a zero limit, which still clears
                                    // the loading state and re-validates the button.
                                    setSpasiboAmount(0.0)
                                }
                            }

                            override fun onSuccess(value: Double) {
                                if (option == currentOption) {
                                    setSpasiboAmount(value)
                                }
                            }
                        }
                    )
                } else {
                    setSpasiboAmount(cachedSpasibo)
                }
            }
        }
    }

    /**
     * Returns the first option with a matching id, or null when the id is null or not found.
     */
    private fun getSelectedMethodById(id: String?): PaymentOption? {
        return paymentOptions.firstOrNull { it.id == id }
    }

}
