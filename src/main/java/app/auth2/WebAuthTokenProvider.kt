package app.auth2

import com.zennolix.android.data.Prefs

/**
 * The web-auth token the environment info and the WebAuth macro hand to web apps: the one stored in
 * prefs, or null while none is stored.
 */
class WebAuthTokenProvider(private val prefs: Prefs) {

    fun loadToken(): String? = prefs.webauthToken.takeIf { it.isNotEmpty() }
}
