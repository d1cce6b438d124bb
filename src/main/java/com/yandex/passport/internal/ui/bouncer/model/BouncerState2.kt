/*
 * Closed set of screen states, each variant holding only the data that state needs; being sealed,
 * a when over a state can be exhaustive, and data-class variants compare by value, so two states
 * with equal fields are equal.
 */
package com.yandex.passport.internal.ui.bouncer.model

import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.common.web.WebAuthDelegate
import com.yandex.passport.internal.ui.domik.DomikExternalAuthRequest
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.ui.SlothUiInteractor

internal sealed interface BouncerState2 {
    object Idle : BouncerState2

    data class Roundabout(
        val loginProperties: LoginProperties,
        val accounts: List<AccountItem>,
    ) : BouncerState2

    data class Sloth(
        val params: SlothParams,
        val interactor: SlothUiInteractor,
    ) : BouncerState2

    /**
     * Only properties, frozenExperiments and canGoBack must be given; the defaults start with no
     * accounts and no selection, allow account change, mark the state as relogin and leave
     * forceNative off.
     */
    data class Fallback(
        val properties: LoginProperties,
        val frozenExperiments: FrozenExperiments,
        val canGoBack: Boolean,
        val masterAccounts: List<MasterAccount> = emptyList(),
        val selectedAccount: MasterAccount? = null,
        val isAccountChangeAllowed: Boolean = true,
        val isRelogin: Boolean = true,
        val externalAuthRequest: DomikExternalAuthRequest? = null,
        val forceNative: Boolean = false,
    ) : BouncerState2

    data class Loading(
        val canCancel: Boolean,
        val showBackground: Boolean = false,
    ) : BouncerState2

    data class Challenge(
        val webCase: WebAuthDelegate<Boolean>,
        val uid: Uid,
    ) : BouncerState2

    /**
     * The throwable may be null, so an error can be reported from its tag and description alone.
     */
    data class Error(
        val tag: String,
        val description: String,
        val throwable: Throwable?,
    ) : BouncerState2
}
