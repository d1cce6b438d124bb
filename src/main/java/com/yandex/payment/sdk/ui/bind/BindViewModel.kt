/*
 * Drives the card-binding screen by turning bind, verify and validation events into three LiveData
 * streams: screen state, button state and 3-DS web view state. On construction it reads its
 * arguments from the SavedStateHandle. If a non-blank card id is present, verification starts at
 * once; otherwise the screen waits Idle with a disabled button until setValidateResult and bind
 * are called. bind either sends the card to the binding service or, in prepare-only mode, stores
 * it locally through PreparedCardsStorageHolder. Service results arrive through Result callbacks
 * that write LiveData values directly, and LiveData's value setter must run on the main thread.
 */
package com.yandex.payment.sdk.ui.bind

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.yandex.payment.sdk.model.CardBindingModel
import com.yandex.payment.sdk.model.PreparedCardsStorageHolder
import com.yandex.payment.sdk.model.data.BoundCard
import com.yandex.payment.sdk.model.data.CardBindingVerification
import com.yandex.payment.sdk.model.data.PaymentKitError
import com.yandex.payment.sdk.model.data.PaymentOption
import com.yandex.payment.sdk.utils.Result
import com.yandex.xplat.payment.sdk.NewCard
import com.yandex.xplat.payment.sdk.PaymentMethod

internal class BindViewModel(
    private val bindService: CardBindingModel,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Loading stays in place while a 3-DS page is shown or hidden; only a NONE result, a failure
     * or a finished prepare step replaces it.
     */
    sealed class ScreenState {
        object Idle : ScreenState()

        object Loading : ScreenState()

        class SuccessBind(val card: BoundCard) : ScreenState()

        class SuccessPrepare(val option: PaymentOption) : ScreenState()

        class Error(val error: PaymentKitError) : ScreenState()
    }

    sealed class ButtonState {
        object Gone : ButtonState()

        object Disabled : ButtonState()

        object Enabled : ButtonState()
    }

    sealed class WebViewState {
        object Hidden : WebViewState()

        class Shown(val url: String) : WebViewState()
    }

    private val mutableScreenState = MutableLiveData<ScreenState>()
    val screenState: LiveData<ScreenState> = mutableScreenState

    private val mutableButtonState = MutableLiveData<ButtonState>()
    val buttonState: LiveData<ButtonState> = mutableButtonState

    /**
     * Nothing sets this in init, so observers get no web view value until a bind, verify or
     * prepare result writes one.
     */
    private val mutableWebViewState = MutableLiveData<WebViewState>()
    val webViewState: LiveData<WebViewState> = mutableWebViewState

    /**
     * A missing key reads as false, so by default bind goes through the binding service.
     */
    private val prepareOnly: Boolean = savedStateHandle.get<Boolean>("ARG_PREPARE_CARD_ONLY") ?: false
    val isPrepareOnly: Boolean = prepareOnly

    private val verifyCardId: String? = savedStateHandle.get<String>("ARG_VERIFY_CARD_ID")

    /**
     * Example: an id of "" or "  " counts as blank, so the screen starts Idle with a Disabled
     * button and verifyCard is not called.
     */
    init {
        if (!verifyCardId.isNullOrBlank()) {
            verify(verifyCardId)
        } else {
            mutableScreenState.value = ScreenState.Idle
            mutableButtonState.value = ButtonState.Disabled
        }
    }

    /**
     * Runs synchronously, with no Loading state and no button change. The card is added to the
     * prepared storage, then looked up again by the returned id to build a PaymentOption from the
     * method's identifier, account and system.
     */
    private fun handlePrepare(card: NewCard) {
        val cardStorage = PreparedCardsStorageHolder.storage
        val id = cardStorage?.addCard(
            card.cardNumber,
            card.expirationMonth,
            card.expirationYear,
            card.shouldBeStored
        )

        // A null storage also ends here, because the safe call turns the id into null.
        if (id == null) {
            mutableScreenState.value = ScreenState.Error(PaymentKitError.internal())
            return
        }

        // The storage is read from the holder again. If it is null at this point, or it has no
        // method for the id, the screen shows an internal error.
        val method = PreparedCardsStorageHolder.storage?.findPaymentMethod(id)
        if (method == null) {
            mutableScreenState.value = ScreenState.Error(PaymentKitError.internal())
        } else {
            val paymentOption = PaymentOption(method.identifier, method.account, method.system)
            mutableWebViewState.value = WebViewState.Hidden
            mutableScreenState.value = ScreenState.SuccessPrepare(paymentOption)
        }
    }

    /**
     * Hides the button and shows Loading before the service call, so the form cannot be submitted
     * again while verification runs.
     */
    private fun verify(cardId: String) {
        mutableScreenState.value = ScreenState.Loading
        mutableButtonState.value = ButtonState.Gone

        bindService.verifyCard(cardId, object : Result<CardBindingVerification, PaymentKitError> {
            override fun onSuccess(result: CardBindingVerification) {
                // NONE ends the flow with the bound card. CHALLENGE_3DS only shows the page at
                // result.url and HIDE_3DS only hides it; in both cases the screen stays Loading.
                // Any other result type changes nothing.
                if (result is CardBindingVerification.NONE) {
                    mutableWebViewState.value = WebViewState.Hidden
                    mutableScreenState.value = ScreenState.SuccessBind(result.boundCard)
                } else if (result is CardBindingVerification.CHALLENGE_3DS) {
                    mutableWebViewState.value = WebViewState.Shown(result.url)
                } else if (result is CardBindingVerification.HIDE_3DS) {
                    mutableWebViewState.value = WebViewState.Hidden
                }
            }

            // The web view is hidden before the error is posted, so a failed challenge does not
            // leave the 3-DS page on screen.
            override fun onFailure(error: PaymentKitError) {
                mutableWebViewState.value = WebViewState.Hidden
                mutableScreenState.value = ScreenState.Error(error)
            }
        })
    }

    /**
     * Entry point for the form's submit action; which path it takes depends on the prepare-only
     * flag read at construction.
     */
    fun bind(card: NewCard) {
        if (prepareOnly) {
            handlePrepare(card)
        } else {
            mutableScreenState.value = ScreenState.Loading
            mutableButtonState.value = ButtonState.Gone

            // Results are handled the same way as in verify: NONE gives SuccessBind, the 3-DS
            // cases only toggle the web view, and a failure hides it and shows Error.
            bindService.bindCard(card, object : Result<CardBindingVerification, PaymentKitError> {
                override fun onSuccess(result: CardBindingVerification) {
                    if (result is CardBindingVerification.NONE) {
                        mutableWebViewState.value = WebViewState.Hidden
                        mutableScreenState.value = ScreenState.SuccessBind(result.boundCard)
                    } else if (result is CardBindingVerification.CHALLENGE_3DS) {
                        mutableWebViewState.value = WebViewState.Shown(result.url)
                    } else if (result is CardBindingVerification.HIDE_3DS) {
                        mutableWebViewState.value = WebViewState.Hidden
                    }
                }

                override fun onFailure(error: PaymentKitError) {
                    mutableWebViewState.value = WebViewState.Hidden
                    mutableScreenState.value = ScreenState.Error(error)
                }
            })
        }
    }

    /**
     * Sets Enabled or Disabled whatever the current button value is, including Gone while a
     * request is loading.
     */
    fun setValidateResult(valid: Boolean) {
        if (valid) {
            mutableButtonState.value = ButtonState.Enabled
        } else {
            mutableButtonState.value = ButtonState.Disabled
        }
    }
}
