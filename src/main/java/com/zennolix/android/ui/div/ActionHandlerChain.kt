/*
 * Sends each div action and visibility action through an ordered array of ActionViewHandler
 * instances, stopping at the first one that returns true. When no handler claims the action, the
 * DivActionHandler base implementation handles it.
 */
package com.zennolix.android.ui.div

import com.yandex.div2.DivVisibilityAction
import com.yandex.div2.DivAction
import com.yandex.div.core.DivActionHandler

class ActionHandlerChain(
    private val handlers: Array<ActionViewHandler>,
) : DivActionHandler() {

    override fun handleAction(action: DivAction, view: com.yandex.div.core.DivViewFacade): Boolean {
        var handled = false
        for (handler in handlers) {
            if (handler.handleAction(view, action)) {
                handled = true
                break
            }
        }
        // Array order sets priority, and an empty array sends every action straight to the base
        // handler.
        return if (handled) true else super.handleAction(action, view)
    }

    override fun handleAction(action: DivVisibilityAction, view: com.yandex.div.core.DivViewFacade): Boolean {
        var handled = false
        for (handler in handlers) {
            if (handler.handleVisibility(view, action)) {
                handled = true
                break
            }
        }
        return if (handled) true else super.handleAction(action, view)
    }
}
