package com.yandex.passport.internal.ui.challenge.changecurrent

import com.yandex.passport.internal.entities.Uid
import javax.inject.Provider

/**
 * Graph of one account switch: the account and the screen's view model are bound here, the rest
 * comes from the process-wide component.
 */
internal interface SetCurrentAccountComponent {
    val sessionProvider: Provider<SetCurrentAccountPresenter>

    interface Builder {
        fun uid(uid: Uid): Builder
        fun viewModel(viewModel: SetCurrentAccountViewModel): Builder
        fun build(): SetCurrentAccountComponent
    }
}
