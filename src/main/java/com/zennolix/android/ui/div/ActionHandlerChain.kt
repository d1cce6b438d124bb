package com.zennolix.android.ui.div

import jh.lm0
import jh.u1_2
import ye.k_2

class ActionHandlerChain(
    private val handlers: Array<ActionViewHandler>,
) : k_2() {

    /**
     * Handlers are tried in array order; the first to return true stops the walk, and the base
     * class is asked only when none claimed the action.
     */
    override fun handleAction(action: u1_2, view: ye.u1_2): Boolean {
        var handled = false
        for (handler in handlers) {
            if (handler.handleAction(view, action)) {
                handled = true
                break
            }
        }
        return if (handled) true else super.handleAction(action, view)
    }

    /**
     * Same first-match rule for visibility actions, using each handler's handleVisibility.
     */
    override fun handleAction(action: lm0, view: ye.u1_2): Boolean {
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
