/*
 * One link in ActionHandlerChain: returning true from either method consumes the action and stops
 * later handlers, and it is marked for main-thread use.
 */
package com.zennolix.android.ui.div

import androidx.annotation.MainThread
import com.yandex.div2.DivVisibilityAction
import com.yandex.div2.DivAction

@MainThread
interface ActionViewHandler {
    fun handleVisibility(viewFacade: com.yandex.div.core.DivViewFacade, visibilityAction: DivVisibilityAction): Boolean
    fun handleAction(viewFacade: com.yandex.div.core.DivViewFacade, action: DivAction): Boolean
}
