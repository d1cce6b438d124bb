/*
 * Passes the given locations to the dev menu's submitItems as its new items.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.model.entity.Location

class LocationsSetter(private val devMenu: DevMenu) : (List<Location>) -> Unit {
    override fun invoke(locations: List<Location>) {
        devMenu.submitItems(locations)
    }
}
