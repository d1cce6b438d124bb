/*
 * Forwards a list of retailer view entities to the dev menu's submitItems, which displays them.
 */
package com.zennolix.android.ui.common.dev

import app.db2.RetailerViewDb as RetailerViewEntity

class ListSink(private val devMenu: DevMenu) : (List<RetailerViewEntity>) -> Unit {
    override fun invoke(it: List<RetailerViewEntity>) {
        devMenu.submitItems(it)
    }
}
