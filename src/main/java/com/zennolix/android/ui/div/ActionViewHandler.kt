package com.zennolix.android.ui.div

import androidx.annotation.MainThread
import jh.lm0
import jh.u1_2

@MainThread
interface ActionViewHandler {
    /**
     * Returning true claims the action and stops later handlers in the chain.
     */
    fun handleVisibility(viewFacade: ye.u1_2, visibilityAction: lm0): Boolean
    fun handleAction(viewFacade: ye.u1_2, action: u1_2): Boolean
}
