package com.yandex.passport.internal.ui.bouncer.model

import app.store.WishMapper
import com.yandex.passport.internal.report.reporters.BouncerReporter

/**
 * Maps what the screen asks for (its wishes) to the model's actions, reporting each mapping.
 */
internal class BouncerWishMapper(
    private val reporter: BouncerReporter,
) : WishMapper<BouncerAction2, BouncerState, BouncerAction> {

    override fun map(wish: BouncerAction2, state: BouncerState): BouncerAction {
        val action = when (wish) {
            is BouncerAction2.ActivityOpen -> BouncerAction.LoadAccounts(wish.loginProperties)
            BouncerAction2.Start, BouncerAction2.Restart -> BouncerAction.Initial
            BouncerAction2.AddNewAccount -> state.loginProperties?.let { BouncerAction.ShowMansion(it) } ?: BouncerAction.Initial
            is BouncerAction2.SelectAccount -> BouncerAction.AccountSelected(wish.selectedAccount)
            is BouncerAction2.SelectChild -> BouncerAction.ChildSelected(wish.selectedChild, wish.loginProperties)
            is BouncerAction2.DeleteAccount -> BouncerAction.DeleteAccount(wish.accountToDelete)
            BouncerAction2.Back, BouncerAction2.Cancel -> BouncerAction.OnResult(BouncerResult.Cancelled)
            BouncerAction2.Dismiss -> BouncerAction.Dismissed
            is BouncerAction2.OnChallengeResult -> state.bouncerParameters
                ?.let { BouncerAction.ChallengeFinished(it, wish.result) }
                ?: BouncerAction.OnResult(BouncerResult.Cancelled)
            is BouncerAction2.OnFallbackResult -> BouncerAction.ProcessFallbackResult(wish.code, wish.data)
        }
        reporter.reportFromTo(wish, action, state)
        return action
    }
}
