/*
 * Orders shops by ascending distance to a fixed location, so sorting puts the nearest shop first.
 * Both distances are recomputed on every comparison.
 */
package com.zennolix.android.data.room

import com.zennolix.android.AndroidLocation
import com.zennolix.android.model.entity.Shop

class ShopDistanceComparator(private val location: AndroidLocation) : Comparator<Shop> {
    override fun compare(first: Shop, second: Shop): Int {
        return compareValues(first.pos.distanceTo(location), second.pos.distanceTo(location))
    }
}
