package com.yandex.passport.internal.ui.router

import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.account.MasterAccounts
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.properties.LoginProperties

/**
 * Login screens that the router can open.
 */
internal sealed interface LoginDestination {
    /**
     * Legacy Domik login screen.
     */
    data class DomikLegacy(
        val loginProperties: LoginProperties,
        val masterAccounts: MasterAccounts,
        val selectedAccount: MasterAccount?,
        val isRelogin: Boolean,
        val frozenExperiments: FrozenExperiments
    ) : LoginDestination

    /**
     * Bouncer login screen.
     */
    data class Bouncer(
        val loginProperties: LoginProperties
    ) : LoginDestination

    /**
     * Login shown in a WebView.
     */
    data class AuthInWebView(val loginProperties: LoginProperties) : LoginDestination

    /**
     * Mail (GIMAP) login with an optional preselected account.
     */
    data class MailGimap(
        val loginProperties: LoginProperties,
        val selectedAccount: MasterAccount?
    ) : LoginDestination
}
