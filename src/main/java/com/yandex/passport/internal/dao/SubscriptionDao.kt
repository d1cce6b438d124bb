/*
 * Declares storage for push subscriptions keyed by uid: read, add, update or remove one, or list
 * all of them.
 */
package com.yandex.passport.internal.dao

import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.push.PushSubscription

interface SubscriptionDao {
    fun getSubscription(uid: Uid): PushSubscription
    fun removeSubscription(uid: Uid)
    fun addSubscription(subscription: PushSubscription): Boolean
    fun updateSubscription(subscription: PushSubscription)
    val subscriptions: List<PushSubscription>
}
