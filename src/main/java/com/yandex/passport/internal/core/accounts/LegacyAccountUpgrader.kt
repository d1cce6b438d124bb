package com.yandex.passport.internal.core.accounts

import com.yandex.passport.internal.network.client.EnvironmentClients
import javax.inject.Inject

/**
 * Only the process graph names this class: it builds it for the account synchroniser, and no code
 * calls a member, so it holds only what the graph passes.
 */
class LegacyAccountUpgrader @Inject constructor(
    accountsUpdater: AccountsUpdater,
    clientChooser: EnvironmentClients,
)
