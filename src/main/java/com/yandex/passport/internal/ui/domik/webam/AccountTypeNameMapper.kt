/*
 * Maps every account type to the lowercase name sent in the comma-joined auth_type parameter; the
 * when has no else branch, so a new account type fails compilation until it gets a name here.
 */
package com.yandex.passport.internal.ui.domik.webam

import com.yandex.passport.api.AccountType

internal object AccountTypeNameMapper : (AccountType) -> CharSequence {

    override fun invoke(it: AccountType): CharSequence {
        return when (it) {
            AccountType.PORTAL -> "yandex"
            AccountType.LITE -> "lite"
            AccountType.SOCIAL -> "social"
            AccountType.PDD -> "pdd"
            AccountType.PHONISH -> "phone"
            AccountType.MAILISH -> "mail"
            AccountType.MUSIC_PHONISH -> "music_phonish"
            AccountType.CHILDISH -> "children"
        }
    }
}
