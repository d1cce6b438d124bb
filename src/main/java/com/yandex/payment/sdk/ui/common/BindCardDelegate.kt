/*
 * Wires the card-entry views found in a layout to their validators and reports the form's validity
 * to a callback. Any field or personal-info change calls validateScreen, which checks each field
 * and passes the result together with a PaymentMethod built from the current input. Valid input in
 * one field moves focus forward to the next. buildCard reads the current field values and is also
 * available to callers directly.
 */
package com.yandex.payment.sdk.ui.common

import android.view.View
import android.widget.CheckBox
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.model.data.PersonalInfo
import com.yandex.payment.sdk.ui.view.CardNumberView
import com.yandex.payment.sdk.ui.view.CvnView
import com.yandex.payment.sdk.ui.view.ExpirationDateView
import com.yandex.payment.sdk.ui.view.PersonalInfoView
import com.yandex.xplat.payment.sdk.BankName2
import com.yandex.xplat.payment.sdk.CardValidators
import com.yandex.xplat.payment.sdk.NewCard
import com.yandex.xplat.payment.sdk.PaymentMethod
import com.yandex.xplat.payment.sdk.PaymentMethodIds
import com.yandex.xplat.payment.sdk.toPaymentMethod

/**
 * view must contain every id looked up below, since findViewById results are assigned to non-null
 * fields.
 */
internal class BindCardDelegate(
    view: View,
    private val onValidationEndCallback: (valid: Boolean, paymentMethod: PaymentMethod) -> Unit,
    validators: CardValidators,
    personalInfo: PersonalInfo? = null,
    private val skipCvn: Boolean = false,
    private val skipEmail: Boolean = false,
    private val predefinedBank: BankName2 = BankName2.UnknownBank
) {
    private val personalInfoUi: PersonalInfoView = view.findViewById(R.id.personal_info_view)
    private val cardNumberUi: CardNumberView = view.findViewById(R.id.card_number_view)
    private val expirationDateUi: ExpirationDateView = view.findViewById(R.id.expiration_date_view)
    private val cvnUi: CvnView = view.findViewById(R.id.cvn_view)
    private val saveUi: CheckBox = view.findViewById(R.id.save_checkbox)

    init {
        cardNumberUi.setValidator(validators.numberValidator)
        cardNumberUi.setCallback { validateScreen() }
        // Keeps the CVN view's expected format in step with the card type detected from the
        // number.
        cardNumberUi.setOnCardTypeChangedListener { cvnUi.setCardType(it) }
        cardNumberUi.addOnTextChangedListener {
            if (cardNumberUi.isValid()) {
                expirationDateUi.requestFocus()
            }
        }

        expirationDateUi.setValidator(validators.expirationDateValidator)
        expirationDateUi.setCallback { validateScreen() }
        expirationDateUi.addOnTextChangedListener {
            // With skipCvn the focus stays on the date field, because the CVN field is not
            // required then.
            if (expirationDateUi.isValid() && !skipCvn) {
                cvnUi.requestFocus()
            }
        }

        cvnUi.setValidator(validators.cvnValidator)
        cvnUi.setCallback { validateScreen() }

        // Card saving is opted in by default; the user can uncheck it before buildCard reads it.
        saveUi.isChecked = true

        personalInfoUi.setValidators(validators)
        personalInfoUi.setCallback { validateScreen() }

        // Here personalInfo is the constructor argument, not the property below, so prefilled data
        // is applied only when given.
        if (personalInfo != null) {
            personalInfoUi.setPersonalInfo(personalInfo)
        }
    }

    /**
     * Read from the view on every access, so it reflects the current input.
     */
    val personalInfo: PersonalInfo
        get() = personalInfoUi.getPersonalInfo()

    /**
     * skipCvn and skipEmail remove those checks from the result. Example: with skipCvn true, a
     * valid number and date pass even while the CVN field is empty. The method is built on every
     * call, valid or not.
     */
    private fun validateScreen() {
        val valid = cardNumberUi.isValid()
                && expirationDateUi.isValid()
                && (skipCvn || cvnUi.isValid())
                && (skipEmail || personalInfoUi.getEmailView().isValid())
        val method = toPaymentMethod(PaymentMethodIds.FACTORY.getNewCardMethodId(), buildCard())
        onValidationEndCallback(valid, method)
    }

    /**
     * Takes the field values as they stand without checking them, and attaches predefinedBank,
     * which defaults to UnknownBank.
     */
    fun buildCard(): NewCard {
        return NewCard(
            cardNumberUi.getCardNumber(),
            expirationDateUi.getExpirationMonth(),
            expirationDateUi.getExpirationYear(),
            cvnUi.getCvn(),
            saveUi.isChecked(),
            predefinedBank
        )
    }
}
