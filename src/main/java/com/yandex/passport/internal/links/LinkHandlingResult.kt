/*
 * Bundles the card Uri with the current account, which may be null, and the accounts to offer for
 * it.
 */
package com.yandex.passport.internal.links

import android.net.Uri
import com.yandex.passport.internal.account.MasterAccount

data class LinkHandlingResult(
    val cardUri: Uri,
    val currentAccount: MasterAccount?,
    val relevantAccounts: List<MasterAccount>
)
