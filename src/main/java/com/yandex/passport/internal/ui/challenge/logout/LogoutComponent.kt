package com.yandex.passport.internal.ui.challenge.logout

import com.yandex.passport.internal.entities.Uid
import javax.inject.Provider

/**
 * Graph of one logout: the account, the screen's view model and what to drop are bound here, the
 * rest comes from the process-wide component.
 */
internal interface LogoutComponent {
    val sessionProvider: Provider<LogoutPresenter>

    interface Builder {
        fun uid(uid: Uid): Builder
        fun viewModel(viewModel: LogoutViewModel): Builder
        fun behaviour(behaviour: LogoutAccountHelper): Builder
        fun build(): LogoutComponent
    }
}
