/*
 * Returns the locations currently held in the location cache, reached through the dev menu's
 * account store.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.model.entity.Location

class LocationsGetter(private val devMenu: DevMenu) : () -> List<Location> {
    override fun invoke(): List<Location> {
        return devMenu.accountStore.locationRepository.locationCache.getLocations()
    }
}
