package com.yandex.passport.internal.push

import com.yandex.passport.internal.entities.Uid

/**
 * The account's push subscription: the hash of the push token it was made with.
 */
data class PushSubscription(val uid: Uid, val gcmTokenHash: String)
