/*
 * Hands a collection of retailers to the dev menu's submitItems; invoke only delegates to
 * applyRetailers, so either entry point has the same effect.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.model.entity.Retailer

class RetailersSink(private val devMenu: DevMenu) : (Collection<Retailer>) -> Unit {
    fun applyRetailers(it: Collection<Retailer>) {
        devMenu.submitItems(it)
    }

    override fun invoke(it: Collection<Retailer>) {
        applyRetailers(it)
    }
}
