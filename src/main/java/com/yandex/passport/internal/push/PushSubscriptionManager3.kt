package com.yandex.passport.internal.push

import com.yandex.passport.internal.account.MasterAccount

/**
 * Keeps the accounts' push subscriptions in step with the push token: the legacy manager
 * ([PushSubscriptionManager2]) or the newer one ([GreatAgainPushSubscriptionManager]), as
 * [com.yandex.passport.internal.features.PushSubscriptionFeature] picks.
 */
interface PushSubscriptionManager3 {

    /** Subscribes every account that has no subscription with the current token. */
    suspend fun updateTokens()

    /** Brings one account's subscription in line with the current token. */
    suspend fun subscribeAccount(masterAccount: MasterAccount)

    /** Subscribes every account with the current token again, whatever was stored. */
    suspend fun resetTokens()

    /** Brings the subscriptions in line with the accounts and the extra uids stored now. */
    suspend fun refreshSubscriptions()
}

/**
 * The push token the subscriptions are made with. The host gives the passport no push token
 * (PassportProperties holds no token provider and nothing implements PushTokenProvider), so it is
 * null and no account gets subscribed.
 */
internal val com.yandex.passport.internal.properties.PassportProperties.pushToken: String?
    get() = null
