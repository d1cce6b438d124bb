package app.auth2

import app.accounts.AccountInfo
import app.auth.LoginProvider
import com.yandex.passport.api.PassportAccount
import com.zennolix.android.ui.home.YandexAuthBinding

/**
 * Decides which device account the login prompt offers. Once the user closes the login dialog the
 * prompt stays hidden until reset().
 */
class LoginPromptGate {
    @Volatile
    private var dismissed = false

    /**
     * The login SDK account that Passport also holds comes first, else the first account; no
     * account, or a dismissed prompt, gives null.
     */
    fun getPreferredAccount(accounts: List<AccountInfo>, passportAccounts: List<PassportAccount>): YandexAuthBinding.Item? {
        if (dismissed) return null
        val passportUids = passportAccounts.map { it.uid.value }.toSet()
        val account = accounts.firstOrNull { it.uid in passportUids } ?: accounts.firstOrNull() ?: return null
        val primaryName = account.displayName ?: account.login ?: return null
        return YandexAuthBinding.Item(
            uuid = account.uid,
            authMethod = LoginProvider.LoginSDK,
            avatarUrl = account.avatarUrl.takeUnless { account.isNewAccount },
            primaryDisplayName = primaryName,
            secondaryDisplayName = account.login?.takeIf { it != primaryName }
        )
    }

    fun dismiss() {
        dismissed = true
    }

    fun reset() {
        dismissed = false
    }
}
