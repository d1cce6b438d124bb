/*
 * Registers the ui.setBadge and ui.clearBadge bridge methods on a handler group that forwards them
 * to WebAppTabBadges, and marks every method it serves as silent. Each handler does its work at
 * once when invoked, on the calling thread, then hands back an empty or failed Maybe and never a
 * value.
 */
package com.zennolix.android.model.webapp.handler

import com.zennolix.android.model.webapp.WebAppBridge
import com.zennolix.android.model.webapp.WebAppTabBadges
import app.webview.JsProperty
import app.webview.DoubleProperty
import app.webview.StringProperty

class BadgeHandler(private val badgeCoordinator: WebAppTabBadges) : HandlerGroup<BadgeHandler.BadgeParams>({ BadgeHandler.BadgeParams() }), WebAppBridge.MethodFilter {
    override fun registerHandlers(context: HandlerGroup.HandlerRegistry<BadgeParams>) {
        // A missing slug or count is silently ignored, and the call still ends through io.reactivex.Maybe.empty().
        context.handlers["ui.setBadge"] = {
            try {
                // Null params skip all work, the same as a missing field.
                it?.apply {
                    val slugArg = slug.value
                    if (slugArg != null) {
                        val countArg = count.value
                        if (countArg != null) {
                            // The count arrives as a Double; toLong drops the fraction, so 3.7
                            // becomes 3, and toInt then keeps only the low 32 bits of the Long.
                            badgeCoordinator.setBadgeCount(slugArg, countArg.toLong().toInt())
                        }
                    }
                }
                io.reactivex.Maybe.empty()
            } catch (e: Throwable) {
                // Exceptions are returned through io.reactivex.Maybe.t instead of being thrown into the
                // bridge.
                io.reactivex.Maybe.error(e)
            }
        }

        context.handlers["ui.clearBadge"] = {
            try {
                it?.apply {
                    val slugArg = slug.value
                    if (slugArg != null) {
                        badgeCoordinator.clearBadge(slugArg)
                    }
                }
                io.reactivex.Maybe.empty()
            } catch (e: Throwable) {
                io.reactivex.Maybe.error(e)
            }
        }
    }

    // Returns true whatever the method name, so both badge calls are silent.
    override fun isSilent(method: String) = true

    class BadgeParams : BaseHandler.HandlerParams {
        val slug = StringProperty("slug")
        val count = DoubleProperty("count")
        override val properties = listOf<JsProperty>(slug, count)
    }
}
