/*
 * Drives the payment method selection screen: it takes payment details, either passed to init or
 * loaded through the coordinator, and decides whether to show binding, a method list, one
 * preselected method or a Tinkoff credit form. Results flow out through LiveData streams for
 * screen state, button state, external views and loaded details. paymentOptions and currentOption
 * are shared state read by every lookup and button check, so showSelect or showPreselect must fill
 * paymentOptions before onPayClick or selectPaymentMethod run. All payments report through one
 * kind of completion callback that maps results into screen and external view states.
 */
package com.yandex.payment.sdk.ui.payment.select

import android.app.Application
import android.net.Uri
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.model.PaymentCoordinator
import com.yandex.payment.sdk.model.PreparedCardsStorageHolder
import com.yandex.payment.sdk.model.TextProviderHolder
import com.yandex.payment.sdk.model.data.AdditionalPaymentAction
import com.yandex.payment.sdk.model.data.BrowserCard
import com.yandex.payment.sdk.model.data.PaymentKitError
import com.yandex.payment.sdk.model.data.PaymentOption.Companion.TINKOFF_CREDIT_ID
import com.yandex.payment.sdk.ui.common.SelectMethodProps
import com.yandex.payment.sdk.ui.common.TinkoffState
import com.yandex.payment.sdk.ui.common.fromPaymentOption
import com.yandex.payment.sdk.utils.Result
import com.yandex.xplat.payment.sdk.AvailableMethods
import com.yandex.xplat.payment.sdk.GooglePaymentOption
import com.yandex.xplat.payment.sdk.NewCard
import com.yandex.xplat.payment.sdk.NewCardPaymentOption
import com.yandex.xplat.payment.sdk.PaymentSdkHolder
import com.yandex.xplat.payment.sdk.PaymentDetails
import com.yandex.xplat.payment.sdk.PaymentMethodIds
import com.yandex.xplat.payment.sdk.PaymentOption
import com.yandex.xplat.payment.sdk.PaymentOptionsBuilder
import com.yandex.xplat.payment.sdk.ProcessingStatus
import com.yandex.xplat.payment.sdk.SbpPaymentOption
import com.yandex.xplat.payment.sdk.StoredCardPaymentOption
import com.yandex.xplat.payment.sdk.mapOption

/**
 * preferredOptionId switches the flow from a full list to a single preselected option; cardToPay
 * is paid when the new-card option is chosen, browserCards maps option ids to card data, and
 * defaultEmail is the fallback when the input has no email.
 */
internal class SelectViewModel(
    application: Application,
    private val coordinator: PaymentCoordinator,
    private val preferredOptionId: String?,
    private val cardToPay: NewCard?,
    private val browserCards: Map<String, BrowserCard>,
    private val defaultEmail: String?
) : AndroidViewModel(application) {

    /**
     * Set only after a successful load in loadPaymentDetails; details passed directly to init are
     * not published here.
     */
    private val paymentDetailsData = MutableLiveData<PaymentDetails>()
    val paymentDetailsLiveData: LiveData<PaymentDetails>
        get() = paymentDetailsData

    /**
     * Loading.waitForPay is false while details load and true once a payment or credit result is
     * awaited; showCancel is set only for SBP payments.
     */
    sealed class ScreenState {
        class Loading(val waitForPay: Boolean, val showCancel: Boolean = false) : ScreenState()
        class Bind(val isBackButtonEnabled: Boolean) : ScreenState()
        class Spasibo(val isBackButtonEnabled: Boolean) : ScreenState()
        class SelectMethods(val methods: SelectMethodProps) : ScreenState()
        class SuccessPay(@StringRes val textResId: Int) : ScreenState()
        class Error(val error: PaymentKitError) : ScreenState()
        object Hide : ScreenState()
    }

    private val screenStateData = MutableLiveData<ScreenState>()
    val screenStateLiveData: LiveData<ScreenState>
        get() = screenStateData

    sealed class ButtonState {
        object Gone : ButtonState()
        /**
         * A null reason disables the button without an explanatory message.
         */
        class Disabled(@StringRes val reasonStringRes: Int?) : ButtonState()
        object Enabled : ButtonState()
    }

    private val buttonStateData = MutableLiveData<ButtonState>()
    val buttonStateLiveData: LiveData<ButtonState>
        get() = buttonStateData

    sealed class ExternalViewState {
        class TinkoffCredit(val url: String) : ExternalViewState()
        class SbpDialog(val uri: Uri) : ExternalViewState()
        class Show3DS(val url: String) : ExternalViewState()
        object Hide3DS : ExternalViewState()
    }

    private val externalViewStateData = MutableLiveData<ExternalViewState>()
    val externalViewStateLiveData: LiveData<ExternalViewState>
        get() = externalViewStateData

    /**
     * email overrides defaultEmail when non-null; cvn is used as a CVV for browser cards and
     * passed as the token argument for stored options.
     */
    data class UserInput(
        val email: String? = null,
        val cvn: String? = null,
        val cvvValid: Boolean = false
    )

    /**
     * Every id lookup searches this list, so an id not in it resolves to null.
     */
    private var paymentOptions = listOf<PaymentOption>()

    private var currentOption: PaymentOption? = null
    /**
     * Set by onCancelClick and never cleared, so every completion result arriving afterwards is
     * ignored.
     */
    private var userCancelPayment = false

    /**
     * Enabled only when currentOption is still in paymentOptions, an email is available, and a
     * stored card needing CVV verification has valid CVV input. Example: stored card with
     * verifyCvv true, input email null, defaultEmail set, cvvValid false gives Disabled with the
     * wait-for-CVV message.
     */
    private fun getScreenButtonState(userInput: UserInput): ButtonState {
        val selectedPaymentMethod = getSelectedMethodById(currentOption?.id)
        if (selectedPaymentMethod != null) {
            val email = getEmail(userInput)
            if (email.isNullOrBlank()) {
                return ButtonState.Disabled(null)
            }

            return if (selectedPaymentMethod is StoredCardPaymentOption && selectedPaymentMethod.method.verifyCvv && !userInput.cvvValid) {
                ButtonState.Disabled(R.string.paymentsdk_wait_for_cvv_title)
            } else {
                ButtonState.Enabled
            }
        } else {
            return ButtonState.Disabled(null)
        }
    }

    /**
     * Hides the button and shows a non-payment loading state; a failure goes straight to Error
     * without touching the button.
     */
    private fun loadPaymentDetails() {
        screenStateData.value = ScreenState.Loading(false)
        buttonStateData.value = ButtonState.Gone
        coordinator.loadPaymentDetails(object : Result<PaymentDetails, PaymentKitError> {
            override fun onSuccess(value: PaymentDetails) {
                paymentDetailsData.value = value
                chooseWhatToShow(value)
            }

            override fun onFailure(error: PaymentKitError) {
                screenStateData.value = ScreenState.Error(error)
            }
        })
    }

    /**
     * Expects at least one option, since cells[0] throws on an empty list. The first cell's id
     * becomes the expanded id only when its style is not Expanded, otherwise null; the last
     * argument records whether a preferred option is in use.
     */
    private fun prepareProps(): SelectMethodProps {
        val cells = paymentOptions.map { paymentOption ->
            SelectMethodProps.CellProps.fromPaymentOption(paymentOption, getApplication())
        }
        val expandedId = cells[0].takeIf { props ->
            props.style != SelectMethodProps.CellProps.Style.Expanded
        }?.id
        return SelectMethodProps(cells, expandedId, preferredOptionId != null)
    }

    /**
     * Payment starts at once when no more input is needed: a stored card without CVV verification,
     * Google Pay, SBP, or a new card already given as cardToPay. Otherwise the one option is shown
     * selected, without back navigation.
     */
    private fun showPreselect(paymentOption: PaymentOption) {
        paymentOptions = listOf(paymentOption)
        if (paymentOption is StoredCardPaymentOption && !paymentOption.method.verifyCvv
            || paymentOption is GooglePaymentOption || paymentOption is SbpPaymentOption
            || (paymentOption is NewCardPaymentOption && cardToPay != null)
        ) {
            // Starts with empty input, so the email falls back to defaultEmail and no cvn is sent.
            onPayClick(preferredOptionId, UserInput())
        } else {
            val preparedProps = prepareProps()
            screenStateData.value = ScreenState.SelectMethods(preparedProps)
            selectPaymentMethod(false, paymentOption)
        }
    }

    /**
     * The new-card option is always added to the available methods. A single resulting option is
     * selected directly without back navigation; with several, the button is checked against the
     * option the props mark as selected.
     */
    private fun showSelect(availableMethods: AvailableMethods) {
        paymentOptions = PaymentOptionsBuilder()
            .setAvailableMethods(availableMethods)
            .setNewCardEnabled(true)
            .buildPaymentOptions()
        val screenState = ScreenState.SelectMethods(prepareProps())
        screenStateData.value = screenState
        if (paymentOptions.size == 1) {
            selectPaymentMethod(false, paymentOptions.first())
        } else {
            currentOption = getSelectedMethodById(screenState.methods.selectedMethodId)
            validateScreen()
        }
    }

    /**
     * A missing credit form URL becomes an internal error instead of opening the form.
     */
    private fun showTinkoffWebView(url: String?) {
        if (url != null) {
            externalViewStateData.value = ExternalViewState.TinkoffCredit(url)
        } else {
            screenStateData.value = ScreenState.Error(PaymentKitError.internal())
        }
    }

    /**
     * Defaults to empty input, so a check right after a selection uses defaultEmail and treats the
     * CVV as not yet valid.
     */
    private fun validateScreen(userInput: UserInput = UserInput()) {
        val screenButtonState = getScreenButtonState(userInput)
        buttonStateData.value = screenButtonState
    }

    /**
     * Shows a pay-waiting loading state and lets the shared completion callback publish the final
     * credit result.
     */
    private fun waitForTinkoffCreditResult() {
        val completionCallback = getCompletionCallback()
        screenStateData.value = ScreenState.Loading(true)
        buttonStateData.value = ButtonState.Gone
        coordinator.waitForTinkoffCreditResult(completionCallback)
    }

    /**
     * Reports a screen-shown event, then routes. The Tinkoff credit id is checked before the
     * lookup result, so the credit form opens even when no option matches that id; any other
     * unmatched preferred id is an internal error. Without a preferred id, empty available methods
     * lead to the bind screen.
     */
    internal fun chooseWhatToShow(paymentDetails: PaymentDetails) {
        if (preferredOptionId != null) {
            PaymentSdkHolder.events().paymentScreenShown(true).report()
            val paymentOption = PaymentOptionsBuilder()
                .setAvailableMethods(paymentDetails.methods)
                .setNewCardEnabled(true)
                .findPaymentOption(preferredOptionId)
            if (preferredOptionId == TINKOFF_CREDIT_ID) {
                showTinkoffWebView(paymentDetails.settings.creditFormUrl)
            } else if (paymentOption == null) {
                screenStateData.value = ScreenState.Error(PaymentKitError.internal())
            } else {
                showPreselect(paymentOption)
            }
        } else {
            if (paymentDetails.methods.isEmpty()) {
                PaymentSdkHolder.events().bindScreenShown().report()
                showBind()
            } else {
                PaymentSdkHolder.events().paymentScreenShown(false).report()
                showSelect(paymentDetails.methods)
            }
        }
    }

    /**
     * Clears options left from an earlier run before details are used directly or loaded.
     */
    fun init(paymentDetails: PaymentDetails?) {
        paymentOptions = listOf()
        if (paymentDetails == null) {
            loadPaymentDetails()
        } else {
            chooseWhatToShow(paymentDetails)
        }
    }

    fun onChangeUserInput(userInput: UserInput) {
        validateScreen(userInput)
    }

    fun onCancelClick() {
        userCancelPayment = true
        screenStateData.value = ScreenState.Hide
    }

    /**
     * Throws if optionId is not in paymentOptions. Hides the button, shows a pay-waiting loading
     * state with cancel only for SBP, then dispatches by option id with the same completion
     * callback.
     */
    fun onPayClick(optionId: String?, userInput: UserInput) {
        val completionCallback = getCompletionCallback()
        val selectedPaymentMethod = getSelectedMethodById(optionId)
            ?: throw RuntimeException("Invalid state. Selected method is empty.")
        val email = getEmail(userInput)

        screenStateData.value = ScreenState.Loading(true, selectedPaymentMethod.id == PaymentMethodIds.FACTORY.getSbpMethodId())
        buttonStateData.value = ButtonState.Gone

        when (selectedPaymentMethod.id) {
            PaymentMethodIds.FACTORY.getNewCardMethodId() -> {
                // Throws if cardToPay is null; showPreselect auto-pays this option only when it is
                // set.
                coordinator.pay(cardToPay!!, email, completionCallback)
            }
            PaymentMethodIds.FACTORY.getGooglePayMethodId() -> {
                coordinator.googlePay(email, completionCallback)
            }
            PaymentMethodIds.FACTORY.getSbpMethodId() -> {
                coordinator.sbpPay(email, completionCallback)
            }
            else -> {
                // Browser ids look up stored card data, which becomes a NewCard with the entered
                // cvn as CVV, or an empty string when absent.
                val isBrowserSelected = selectedPaymentMethod.id.startsWith("browser")
                if (isBrowserSelected) {
                    val browserCard = browserCards[selectedPaymentMethod.id]
                        ?: throw RuntimeException("Invalid state. Browser card is empty.")
                    val pwmCard = NewCard(
                        browserCard.number,
                        browserCard.expirationMonth,
                        browserCard.expirationYear,
                        userInput.cvn ?: "",
                        false)
                    coordinator.pay(pwmCard, email, completionCallback)
                } else {
                    // Any other id is treated as a stored option id; the cvn text, or an empty
                    // string, goes as the token argument.
                    val authToken = userInput.cvn ?: ""
                    coordinator.pay(selectedPaymentMethod.id, authToken, email, completionCallback)
                }
            }
        }
    }

    /**
     * User-driven selection, so back navigation is allowed; throws for an id not in
     * paymentOptions.
     */
    fun selectPaymentMethod(id: String?) {
        val paymentOption = getSelectedMethodById(id)
            ?: throw RuntimeException("Invalid state. Selected method is empty.")
        selectPaymentMethod(true, paymentOption)
    }

    /**
     * The button is hidden for every outcome; success and appointment both wait for the final
     * result, rejection and resume errors become Error states, cancel hides the screen.
     */
    fun setTinkoffCreditFormState(state: TinkoffState) {
        buttonStateData.value = ButtonState.Gone
        when (state) {
            TinkoffState.SUCCESS, TinkoffState.APPOINTED -> {
                waitForTinkoffCreditResult()
            }
            TinkoffState.REJECT -> {
                screenStateData.value = ScreenState.Error(PaymentKitError.creditRejected())
            }
            TinkoffState.CANCEL -> {
                screenStateData.value = ScreenState.Hide
            }
            TinkoffState.ERROR_RESUME -> {
                screenStateData.value = ScreenState.Error(PaymentKitError.internal())
            }
        }
    }

    /**
     * Records the current option and reports its analytics event before changing the screen;
     * options other than new card and Spasibo only revalidate the button with empty input.
     */
    private fun selectPaymentMethod(allowBack: Boolean, paymentOption: PaymentOption) {
        currentOption = paymentOption
        mapOption(paymentOption, allowBack).report()
        when (paymentOption.id) {
            PaymentMethodIds.FACTORY.getNewCardMethodId() -> screenStateData.value = ScreenState.Bind(allowBack)
            PaymentMethodIds.FACTORY.getSpasiboMethodId() -> screenStateData.value = ScreenState.Spasibo(allowBack)
            else -> validateScreen()
        }
    }

    /**
     * A fresh callback per request, but all read userCancelPayment, so results after a cancel are
     * dropped on success and failure alike.
     */
    private fun getCompletionCallback(): Result<AdditionalPaymentAction, PaymentKitError> {
        return object : Result<AdditionalPaymentAction, PaymentKitError> {
            override fun onSuccess(value: AdditionalPaymentAction) {
                if (userCancelPayment) {
                    return
                }

                when (value) {
                    is AdditionalPaymentAction.SHOW_3DS -> {
                        externalViewStateData.value = ExternalViewState.Show3DS(value.url)
                    }
                    is AdditionalPaymentAction.HIDE_3DS -> {
                        externalViewStateData.value = ExternalViewState.Hide3DS
                    }
                    is AdditionalPaymentAction.SHOW_SBP -> {
                        externalViewStateData.value = ExternalViewState.SbpDialog(value.url)
                    }
                    is AdditionalPaymentAction.NONE -> {
                        // A finished payment clears prepared cards storage when set;
                        // WAIT_FOR_PROCESSING shows the credit-appointed text, any other status
                        // the success text.
                        val preparedCardStorage = PreparedCardsStorageHolder.storage
                        preparedCardStorage?.clear()

                        screenStateData.value = when (value.pollingResult) {
                            ProcessingStatus.WAIT_FOR_PROCESSING -> ScreenState.SuccessPay(
                                TextProviderHolder.textProvider.tinkoffCreditAppointed
                            )
                            else -> ScreenState.SuccessPay(TextProviderHolder.textProvider.paymentSuccess)
                        }
                    }
                }
            }

            override fun onFailure(error: PaymentKitError) {
                if (!userCancelPayment) {
                    screenStateData.value = ScreenState.Error(error)
                }
            }
        }
    }

    /**
     * defaultEmail applies only when the input email is null, so a blank input email still
     * disables the button.
     */
    private fun getEmail(userInput: UserInput): String? {
        return userInput.email ?: defaultEmail
    }

    /// @return selected payment method or null if there is no one
    private fun getSelectedMethodById(id: String?): PaymentOption? {
        return paymentOptions.find { it.id == id }
    }

    /**
     * Reached only with no available methods, so back navigation is off.
     */
    private fun showBind() {
        screenStateData.value = ScreenState.Bind(false)
    }
}
