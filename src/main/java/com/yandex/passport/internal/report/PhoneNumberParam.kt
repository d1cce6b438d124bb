/*
 * Reports a phone number, or the literal text null when it is absent.
 */
package com.yandex.passport.internal.report

internal class PhoneNumberParam(private val phoneNumber: String?) : ReportParam {
    override val name = "phone_number"
    override val value: String
        get() = phoneNumber ?: "null"
}
