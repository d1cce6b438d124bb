/*
 * Holds a formatted phone number with flags saying whether it can take a call or a flash call.
 */
package com.yandex.passport.internal.entities

data class PhoneNumberValidationResult(
    val formattedPhoneNumber: String,
    val validForCall: Boolean,
    val validForFlashCall: Boolean
)
