/*
 * A fun interface, so a lambda can handle each UserWish.
 */
package com.yandex.passport.sloth.ui.dependencies

import com.yandex.passport.sloth.ui.UserWish

fun interface WishConsumer {
    fun consume(wish: UserWish)
}
