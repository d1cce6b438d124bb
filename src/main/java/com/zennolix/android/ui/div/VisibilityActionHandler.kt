package com.zennolix.android.ui.div

import jh.lm0

/**
 * Default for handlers without visibility behaviour: always reports the action as unhandled.
 */
fun ActionViewHandler.handleVisibilityAction(viewFacade: ye.u1_2, visibilityAction: lm0): Boolean {
    return false
}
