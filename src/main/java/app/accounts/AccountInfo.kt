package app.accounts

/**
 * An account of the login SDK on this device; a new account has no avatar to load.
 */
data class AccountInfo(
    val uid: Long,
    val login: String?,
    val avatarUrl: String?,
    val isNewAccount: Boolean,
    val displayName: String?
)
