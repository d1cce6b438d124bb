/*
 * Reads the retailers held in the dev menu's file cache and returns them as a collection.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.model.entity.Retailer

class RetailersProvider(private val devMenu: DevMenu) : () -> Collection<Retailer> {
    override fun invoke(): Collection<Retailer> = devMenu.fileCache.getRetailers()
}
