/*
 * Holds one loaded map area's pins, shops, clusters and localities, where empty is the starting
 * value before any load.
 */
package app.map

import app.cart.MapCluster
import com.zennolix.android.model.entity.Location
import com.zennolix.android.model.entity.MapPin
import com.zennolix.android.model.entity.Shop

data class MapTile(val pins: List<MapPin>, val shops: List<Shop>, val clusters: List<MapCluster>, val localities: List<Location>) {
    companion object {
        /**
         * Exposes empty as a static getter to Java.
         */
        @JvmStatic
        val empty = MapTile(emptyList(), emptyList(), emptyList(), emptyList())
    }
}
