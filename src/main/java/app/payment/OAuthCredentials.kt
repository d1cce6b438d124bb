package app.payment

/**
 * An OAuth token with the user id it belongs to. The token may be null.
 */
class OAuthCredentials(val oauthToken: String?, val userId: String) : Credentials
