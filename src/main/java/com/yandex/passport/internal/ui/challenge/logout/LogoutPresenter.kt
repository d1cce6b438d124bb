package com.yandex.passport.internal.ui.challenge.logout

import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.ui.challenge.ChallengeRouter
import com.yandex.passport.internal.usecase.DeleteAccountUseCase
import com.yandex.passport.internal.usecase.FindMasterAccountUseCase
import com.yandex.passport.internal.usecase.LogoutAccountUseCase

/**
 * One logout run for one account, as [LogoutFactory] builds it; the generated graph hands it out
 * through [LogoutComponent.sessionProvider] and calls only this constructor.
 */
internal class LogoutPresenter(
    uid: Uid,
    viewModel: LogoutViewModel,
    challengeRouter: ChallengeRouter,
    logoutAccountUseCase: LogoutAccountUseCase,
    behaviour: LogoutAccountHelper,
    findMasterAccountUseCase: FindMasterAccountUseCase,
    deleteAccountUseCase: DeleteAccountUseCase,
)
