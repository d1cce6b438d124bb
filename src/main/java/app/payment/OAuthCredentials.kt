package app.payment

/**
 * An OAuth token with the user id it belongs to. The token may be null.
 */
class OAuthCredentials(val oauthToken: String?, val userId: String) : Credentials {
    // As Identity2's Authorization header gives it; without a token the credential is empty.
    override fun token(): String = oauthToken?.let { "Bearer $it" } ?: ""
}
