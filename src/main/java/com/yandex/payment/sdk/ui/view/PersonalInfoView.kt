package com.yandex.payment.sdk.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.widget.doAfterTextChanged
import com.yandex.payment.sdk.databinding.PaymentsdkViewPersonalInfoBinding
import com.yandex.payment.sdk.model.data.PersonalInfo
import com.yandex.payment.sdk.model.data.PersonalInfoVisibility
import com.yandex.xplat.payment.sdk.CardValidators
import com.yandex.xplat.payment.sdk.StringPaymentOption
import com.yandex.xplat.payment.sdk.Validator

/**
 * The payer's name, phone and email on the card form. Which of them show follows the
 * PersonalInfoVisibility; a blank field is read as absent.
 */
class PersonalInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = PaymentsdkViewPersonalInfoBinding.inflate(LayoutInflater.from(context), this)

    private var phoneValidator: Validator<StringPaymentOption>? = null
    private var callback: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        binding.firstName.doAfterTextChanged { callback?.invoke() }
        binding.lastName.doAfterTextChanged { callback?.invoke() }
        binding.phone.doAfterTextChanged { callback?.invoke() }
        binding.phone.setOnFocusChangeListener { _, hasFocus ->
            val phone = binding.phone.text?.toString().orEmpty()
            binding.phoneLayout.error = if (!hasFocus && phone.isNotBlank()) {
                phoneValidator?.validate(StringPaymentOption(phone))?.customErrorMessage
            } else {
                null
            }
        }
        binding.emailView.setCallback { callback?.invoke() }
    }

    fun setValidators(validators: CardValidators) {
        phoneValidator = validators.phoneValidator
        binding.emailView.setValidator(validators.emailValidator)
    }

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    fun setPersonalInfoVisibility(visibility: PersonalInfoVisibility) {
        val nameVisibility = if (visibility.showName) View.VISIBLE else View.GONE
        binding.firstNameLayout.visibility = nameVisibility
        binding.firstName.visibility = nameVisibility
        binding.lastNameLayout.visibility = nameVisibility
        binding.lastName.visibility = nameVisibility
        val phoneVisibility = if (visibility.showPhone) View.VISIBLE else View.GONE
        binding.phoneLayout.visibility = phoneVisibility
        binding.phone.visibility = phoneVisibility
        binding.emailView.visibility = if (visibility.showEmail) View.VISIBLE else View.GONE
    }

    fun setPersonalInfo(personalInfo: PersonalInfo) {
        binding.firstName.setText(personalInfo.firstName)
        binding.lastName.setText(personalInfo.lastName)
        binding.phone.setText(personalInfo.phone)
        binding.emailView.setEmail(personalInfo.email)
    }

    fun getPersonalInfo(): PersonalInfo = PersonalInfo(
        firstName = binding.firstName.text?.toString()?.takeIf { it.isNotBlank() },
        lastName = binding.lastName.text?.toString()?.takeIf { it.isNotBlank() },
        phone = binding.phone.text?.toString()?.takeIf { it.isNotBlank() },
        email = binding.emailView.getEmail().takeIf { it.isNotBlank() }
    )

    fun getEmailView(): EmailView = binding.emailView
}
