/*
 * Wraps a wish consumer so that each wish is passed on first and then reported, by its enum name,
 * as a metrics event.
 */
package com.yandex.passport.sloth.ui

import com.yandex.passport.sloth.MetricaEvent
import com.yandex.passport.sloth.ui.dependencies.WishConsumer

internal class LoggingWishHandler(
    private val wrapped: WishConsumer,
    private val reporter: InteractorHolder
) : WishConsumer {

    override fun consume(wish: UserWish) {
        wrapped.consume(wish)
        reporter.dispatch(MetricaEvent.WishEvent(wish.toString()))
    }
}
