/*
 * Formats a BouncerAction2 for the bouncer_wish report parameter, with one case per action kind.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.internal.ui.bouncer.model.BouncerAction2
import com.yandex.passport.internal.ui.bouncer.model.loginPropertiesLogString
import com.yandex.passport.internal.ui.bouncer.model.masterAccountLogString

internal class BouncerWishParam(
    wish: BouncerAction2
) : ReportParam {
    override val name = "bouncer_wish"

    /**
     * Singleton actions become their plain name; ActivityOpen, SelectAccount and DeleteAccount
     * embed the log strings of their login properties or accounts, SelectChild prints only a
     * placeholder, and the two result callbacks fall back to toString.
     */
    override val value: String = when (wish) {
        BouncerAction2.Start -> "Start"
        BouncerAction2.Restart -> "Restart"
        is BouncerAction2.ActivityOpen -> "ActivityOpen(${wish.loginProperties.loginPropertiesLogString()})"
        is BouncerAction2.SelectChild -> "SelectChild(...)"
        is BouncerAction2.SelectAccount -> "SelectAccount(${wish.selectedAccount.masterAccountLogString()})"
        is BouncerAction2.DeleteAccount -> "DeleteAccount(${wish.accountToDelete.masterAccountLogString()})"
        is BouncerAction2.OnChallengeResult -> wish.toString()
        is BouncerAction2.OnFallbackResult -> wish.toString()
        BouncerAction2.AddNewAccount -> "AddNewAccount"
        BouncerAction2.Back -> "Back"
        BouncerAction2.Cancel -> "Cancel"
        BouncerAction2.Dismiss -> "Dismiss"
    }
}
