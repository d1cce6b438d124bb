/*
 * Turns the accounts of a roundabout bouncer state into list items and hands them to the adapter.
 * process runs on the main dispatcher and calls transform, which moves to the default dispatcher
 * to map each account to one item. Phonish common accounts become Phonish items, other common
 * accounts go through createItem to a DefaultAccount, and child accounts become ChildInfoAccount.
 * The finished list is first given to the reporter and then bound to the adapter.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout

import com.yandex.passport.api.AccountType
import com.yandex.passport.api.AuthSocialProvider
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.report.reporters.BouncerReporter
import com.yandex.passport.internal.ui.bouncer.model.AccountItem
import com.yandex.passport.internal.ui.bouncer.model.BouncerState2
import com.yandex.passport.internal.ui.bouncer.roundabout.items.ChildInfoAccount
import com.yandex.passport.internal.ui.bouncer.roundabout.items.DefaultAccount
import com.yandex.passport.internal.ui.bouncer.roundabout.items.Phonish
import com.yandex.passport.internal.ui.bouncer.roundabout.items.RoundaboutItem
import com.yandex.passport.common.url.Url
import com.yandex.passport.internal.ui.bouncer.roundabout.items.SocialNetwork
import kotlinx.coroutines.withContext
import app.log.Logs

internal class RoundaboutAccountProcessing(
    private val coroutineDispatchers: CoroutineDispatchers,
    private val adapter: RoundaboutAdapter,
    private val reporter: BouncerReporter
) {

    /**
     * Chooses the item variant from the account type. Social accounts get a Social variant with
     * their provider mapped to a SocialNetwork, CHILDISH accounts get RoundaboutItem.Phonish, and
     * every other type gets Simple.
     */
    private fun createItem(account: MasterAccount, data: BouncerState2.Roundabout): DefaultAccount {
        val type = when (account.accountInfo) {
            AccountType.SOCIAL -> RoundaboutItem.Social(
                when (account.socialProvider) {
                    AuthSocialProvider.SOCIAL_VKONTAKTE -> SocialNetwork.VKONTAKTE
                    AuthSocialProvider.SOCIAL_FACEBOOK -> SocialNetwork.FACEBOOK
                    AuthSocialProvider.SOCIAL_TWITTER -> SocialNetwork.TWITTER
                    AuthSocialProvider.SOCIAL_ODNOKLASSNIKI -> SocialNetwork.ODNOKLASSNIKI
                    AuthSocialProvider.SOCIAL_MAILRU -> SocialNetwork.MAILRU
                    AuthSocialProvider.SOCIAL_GOOGLE -> SocialNetwork.GOOGLE
                    AuthSocialProvider.SOCIAL_ESIA -> SocialNetwork.ESIA
                    else -> {
                        if (Logs.isLoggingEnabled) {
                            Logs.log("Unsupported social ${account.socialProvider}")
                        }
                        // Unknown or missing provider falls back to Facebook
                        SocialNetwork.FACEBOOK
                    }
                },
            )
            AccountType.CHILDISH -> RoundaboutItem.Phonish
            else -> RoundaboutItem.Simple
        }

        // primaryDisplayName falls back to displayName when it is null. The avatar is wrapped in a
        // Url only when an avatar URL exists. hasPlus needs both the account's Plus flag and
        // markPlusUsers, so an account with Plus still shows false when markPlusUsers is false.
        return DefaultAccount(
            masterAccount = account,
            primaryDisplayName = account.primaryDisplayName ?: account.displayName,
            secondaryDisplayName = account.secondaryDisplayName,
            displayLogin = account.login,
            avatarUrl = account.avatarUrl?.let { Url(it) },
            hasPlus = account.isHasPlus && data.loginProperties.visualProperties.accountListProperties.markPlusUsers,
            variant = type,
            deleteMessageOverride = data.loginProperties.visualProperties.deleteAccountMessage
        )
    }

    private suspend fun transform(
        data: BouncerState2.Roundabout
    ): List<Any> = withContext(coroutineDispatchers.default) {
        // The output keeps the order of data.accounts (sorted by BouncerAccountsUseCase). An empty
        // account list gives an empty list.
        data.accounts.map { account ->
            when (account) {
                is AccountItem.CommonAccount -> {
                    // Phonish accounts skip createItem entirely and show accountName as their
                    // phone.
                    if (account.masterAccount.isPhonish) {
                        Phonish(
                            masterAccount = account.masterAccount,
                            phone = account.masterAccount.accountName,
                            deleteMessageOverride = data.loginProperties.visualProperties.deleteAccountMessage
                        )
                    } else {
                        createItem(account.masterAccount, data)
                    }
                }
                is AccountItem.ChildAccount -> {
                    // Child accounts take their name, login, avatar and Plus flag from the
                    // AccountItem itself rather than from a MasterAccount. Their Plus flag uses
                    // the same markPlusUsers gate as createItem.
                    ChildInfoAccount(
                        account,
                        data.loginProperties,
                        account.primaryDisplayName,
                        account.displayLogin,
                        account.avatarUrl,
                        account.hasPlus && data.loginProperties.visualProperties.accountListProperties.markPlusUsers
                    )
                }
            }
        }
    }

    /**
     * The value returned by bindAndWait is the result of process, because it is the last
     * expression of the withContext block.
     */
    suspend fun process(
        data: BouncerState2.Roundabout
    ) = withContext(coroutineDispatchers.main) {
        // transform switches to the default dispatcher for the mapping, and execution comes back
        // to main once it returns. The reporter and the adapter are therefore called on main.
        val accounts = transform(data)
        // The reporter and the adapter receive the same list, and reporting happens before
        // binding.
        reporter.reportItems(accounts)
        adapter.bindAndWait(accounts)
    }
}
