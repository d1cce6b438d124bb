package com.yandex.passport.internal.autologin

import com.yandex.passport.api.AutoLoginOptions
import com.yandex.passport.api.PassportAccount

/**
 * What an auto login is started with: the account to sign in and the options of the request.
 */
internal class AutologinInput(
    private val account: PassportAccount,
    private val options: AutoLoginOptions
) {
    fun account(): PassportAccount = account

    fun options(): AutoLoginOptions = options
}
