package com.yandex.passport.internal.ui.challenge.changecurrent

import com.yandex.passport.internal.account.CurrentAccountManager
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.ui.challenge.ChallengeRouter
import com.yandex.passport.internal.usecase.SelectAccountUseCase

/**
 * One account switch for one account, as [SetCurrentAccountFactory] builds it; the generated graph
 * hands it out through [SetCurrentAccountComponent.sessionProvider] and calls only this constructor.
 */
internal class SetCurrentAccountPresenter(
    uid: Uid,
    viewModel: SetCurrentAccountViewModel,
    challengeRouter: ChallengeRouter,
    selectAccountUseCase: SelectAccountUseCase,
    currentAccountManager: CurrentAccountManager,
)
