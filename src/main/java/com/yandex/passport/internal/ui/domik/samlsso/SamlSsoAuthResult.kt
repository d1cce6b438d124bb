/*
 * Outcomes of the SAML SSO flow posted to the UI: either a ready auth URI or a Failure subtype
 * whose reason text says which step went wrong.
 */
package com.yandex.passport.internal.ui.domik.samlsso

import android.net.Uri

internal sealed class SamlSsoAuthResult {
    class AuthUrlReady(val authUri: Uri) : SamlSsoAuthResult()

    abstract class Failure(val reason: String) : SamlSsoAuthResult()

    class MalformedUrl(url: String) : Failure("$url malformed")

    object BrowserAuthFailed : Failure("browser auth failed")

    object TrackIdMissing : Failure("track id missing")

    object PassportAuthFailed : Failure("passport side auth failed")
}
