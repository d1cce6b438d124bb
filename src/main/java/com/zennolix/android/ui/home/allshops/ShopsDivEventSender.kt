/*
 * Passes a shop-tab selection to the div action chain, but only when the params name a tab
 * variable.
 */
package com.zennolix.android.ui.home.allshops

import app.errors.ActionHandlerChain
import com.zennolix.android.model.mosaic.MosaicAllShopsV2Params
import com.zennolix.android.ui.div.DivHost

class ShopsDivEventSender(private val divManager: DivHost) {

    fun sendShopsSelected(params: MosaicAllShopsV2Params, position: Int) {
        val variable = params.tabVariable
        // A null or blank variable means there is nothing to update, so no event is sent.
        if (variable.isNullOrBlank()) return
        val event = ActionHandlerChain.ShopSelected(variable, position)
        divManager.dorraRix.actionHandlerChain.handle(event)
    }
}
