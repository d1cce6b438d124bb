/*
 * Function object that accepts a MasterAccount when its accountInfo equals the AccountType given
 * at construction, so it works as any (MasterAccount) -> Boolean.
 */
package com.yandex.passport.internal.entities

import com.yandex.passport.api.AccountType
import com.yandex.passport.internal.account.MasterAccount

class MasterAccountPredicate(
    private val accountType: AccountType,
) : (MasterAccount) -> Boolean {

    override operator fun invoke(masterAccount: MasterAccount): Boolean {
        return masterAccount.accountInfo == accountType
    }
}
