/*
 * Closed set of events, each either a data-free singleton or a data class carrying its payload;
 * since the interface is sealed, a when over an action can cover every case without an else
 * branch.
 */
package com.yandex.passport.internal.ui.bouncer.model

import android.content.Intent
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.properties.LoginProperties

internal sealed interface BouncerAction2 {
    data class ActivityOpen(val loginProperties: LoginProperties) : BouncerAction2

    object Start : BouncerAction2

    object Restart : BouncerAction2

    object AddNewAccount : BouncerAction2

    data class SelectAccount(val selectedAccount: MasterAccount) : BouncerAction2

    data class SelectChild(
        val selectedChild: AccountItem.ChildAccount,
        val loginProperties: LoginProperties
    ) : BouncerAction2

    data class DeleteAccount(val accountToDelete: MasterAccount) : BouncerAction2

    object Back : BouncerAction2

    object Cancel : BouncerAction2

    object Dismiss : BouncerAction2

    data class OnChallengeResult(val uid: Uid, val result: Boolean) : BouncerAction2

    /**
     * Carries an integer result code together with an Intent that may be null.
     */
    data class OnFallbackResult(val code: Int, val data: Intent?) : BouncerAction2
}
