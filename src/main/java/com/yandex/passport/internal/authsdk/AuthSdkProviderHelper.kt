package com.yandex.passport.internal.authsdk

import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever
import javax.inject.Inject

/**
 * Only the process graph names this class: it builds it and hands it out, and no code calls a
 * member, so it holds only what the graph passes.
 */
class AuthSdkProviderHelper @Inject constructor(accountsRetriever: BootstrappedAccountsRetriever)
