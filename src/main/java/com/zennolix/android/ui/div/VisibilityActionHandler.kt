/*
 * Always returns false, so visibility actions pass to later handlers.
 */
package com.zennolix.android.ui.div

import com.yandex.div2.DivVisibilityAction

fun ActionViewHandler.handleVisibilityAction(viewFacade: com.yandex.div.core.DivViewFacade, visibilityAction: DivVisibilityAction): Boolean {
    return false
}
