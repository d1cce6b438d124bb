/*
 * Turns user wishes from the sloth UI into activity actions: BACK and CANCEL both finish the
 * activity, and every other wish is ignored.
 */
package com.yandex.passport.internal.ui.sloth

import android.app.Activity
import com.yandex.passport.sloth.ui.UserWish
import com.yandex.passport.sloth.ui.dependencies.WishConsumer

internal class SlothWishConsumer(
    private val activity: Activity
) : WishConsumer {

    override fun consume(wish: UserWish) {
        when (wish) {
            UserWish.BACK -> activity.finish()
            UserWish.CANCEL -> activity.finish()
            else -> {
            }
        }
    }
}
