/*
 * Serializes a Linkage and stores the result in the account's PASSPORT_LINKAGE stash cell through
 * AccountsUpdater, logging the input, the serialized form and completion at debug level.
 */
package com.yandex.passport.internal.core.linkage

import com.yandex.passport.internal.Linkage
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.stash.StashCell
import app.log.LogLevel2 as LogLevel
import app.log.Logger2 as Logger

internal class LinkageUpdater(
    private val accountsUpdater: AccountsUpdater
) {

    fun updateLinkage(modernAccount: ModernAccount, linkage: Linkage) {
        // Checking isEnabled first avoids building the interpolated message strings when logging
        // is off.
        if (Logger.isEnabled()) {
            Logger.log(LogLevel.DEBUG, null, "updateLinkage: linkage=$linkage modernAccount=$modernAccount")
        }
        val serializedLinkage = linkage.serialize()
        if (Logger.isEnabled()) {
            Logger.log(LogLevel.DEBUG, null, "updateLinkage: serializedLinkage=$serializedLinkage")
        }
        // The stash entry is passed as a single key-value pair.
        accountsUpdater.updateStash(modernAccount, StashCell.PASSPORT_LINKAGE to serializedLinkage)
        if (Logger.isEnabled()) {
            Logger.log(LogLevel.DEBUG, null, "updateLinkage: refreshed")
        }
    }

}
