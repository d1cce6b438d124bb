package com.yandex.payment.sdk.utils

import android.util.Patterns

/**
 * Regular-expression checks of what the payer types in: an email, and a phone number.
 */
object Helpers {
    fun validateEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    fun validatePhone(phone: String): Boolean = Patterns.PHONE.matcher(phone).matches()
}
