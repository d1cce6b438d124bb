/*
 * Turns wishes from the sloth UI into bouncer actions and posts them to the wish source: BACK
 * becomes Cancel and CANCEL becomes Dismiss.
 */
package com.yandex.passport.internal.ui.bouncer.sloth

import android.app.Activity
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction2
import com.yandex.passport.sloth.ui.UserWish
import com.yandex.passport.sloth.ui.dependencies.WishConsumer

internal class SlothWishHandler(
    private val activity: Activity,
    private val wishSource: BouncerWishSource
) : WishConsumer {
    override fun consume(wish: UserWish) {
                // The when has no else branch, so it must cover every UserWish case; a new case
                // needs a branch here.
                val bouncerAction = when (wish) {
            UserWish.BACK -> BouncerAction2.Cancel
            UserWish.CANCEL -> BouncerAction2.Dismiss
        }
        wishSource.postWish(bouncerAction)
    }
}
