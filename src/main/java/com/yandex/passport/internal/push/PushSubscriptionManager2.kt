package com.yandex.passport.internal.push

import com.yandex.passport.internal.account.MasterAccount

/**
 * Обновляет токен и подписывает на него аккаунт
 */
internal class PushSubscriptionManager2(
    private val tokenUpdater: GcmTokenUpdater,
    private val gcmSubscriber: PushSubscriptionManager,
) : PushSubscriptionManager3 {

    override suspend fun updateTokens() {
        tokenUpdater.updateTokens()
    }

    /**
     * This subscribes with whatever token is current. Nothing here calls updateTokens first, so
     * that ordering is up to the caller.
     */
    override suspend fun subscribeAccount(masterAccount: MasterAccount) {
        tokenUpdater.currentToken()?.let { gcmSubscriber.subscribe(masterAccount, it) }
    }

    override suspend fun resetTokens() {
        tokenUpdater.resetTokens()
    }

    // The legacy path keeps no extra uids: refreshing is subscribing with the current token.
    override suspend fun refreshSubscriptions() {
        tokenUpdater.updateTokens()
    }
}
