/*
 * Passes each received list of Catalog2 entries unchanged to the dev menu's submitItems.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.model.entity.Catalog2

private class CatalogsConsumer(private val devMenu: DevMenu) : (List<Catalog2>) -> Unit {
    override fun invoke(it: List<Catalog2>) {
        devMenu.submitItems(it)
    }
}
