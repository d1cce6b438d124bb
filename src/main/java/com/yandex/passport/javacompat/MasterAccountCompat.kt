package com.yandex.passport.javacompat

import com.yandex.passport.internal.account.MasterAccount

/**
 * Compat layer exposing internal account APIs.
 */
object MasterAccountCompat {

    /**
     * Get the account's name.
     *
     * @return the name of the account, or null.
     */
    @JvmStatic
    fun getAccountName(masterAccount: MasterAccount): String? {
        // May be null, so Java callers must check before use.
        return masterAccount.accountName
    }
}
