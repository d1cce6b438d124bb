package com.yandex.passport.internal

/**
 * The Android account type of the sign-in SDK's accounts; the same value stands in
 * res/xml/passport_authenticator.xml.
 */
object AccountTypeProvider {
    @JvmStatic
    fun getAccountType(): String = "com.yandex.passport"
}
