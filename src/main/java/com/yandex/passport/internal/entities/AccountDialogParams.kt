/*
 * Adapts a PassportAccount to the AccountStatus interface, with isLoggedIn reporting the
 * isShowDialogRequired flag given at construction.
 */
package com.yandex.passport.internal.entities

import com.yandex.passport.api.AccountStatus
import com.yandex.passport.api.PassportAccount

class AccountDialogParams(
    override val account: PassportAccount,
    private val isShowDialogRequired: Boolean
) : AccountStatus {
    override val isLoggedIn: Boolean
        get() = isShowDialogRequired
}
