package com.yandex.passport.internal.ui.domik.samlsso

import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.ui.domik.AuthTrack

/**
 * Designed to notify callers of successful auth via saml sso.
 */
internal interface SamlSsoAuthListener {
    /**
     * authTrack is null when no browser track id was received first.
     */
    fun onSamlSsoAuthSuccess(
        authTrack: AuthTrack?,
        masterAccount: MasterAccount
    )
}
