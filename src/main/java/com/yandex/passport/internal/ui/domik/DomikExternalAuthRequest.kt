package com.yandex.passport.internal.ui.domik

import com.yandex.passport.internal.SocialConfiguration

/**
 * A sign-in that the screens hand on to an outside page at once: a SAML SSO page or a social
 * network.
 */
sealed class DomikExternalAuthRequest {
    data class SamlSso(val authUrl: String) : DomikExternalAuthRequest()
    data class Social(val configuration: SocialConfiguration) : DomikExternalAuthRequest()
}
