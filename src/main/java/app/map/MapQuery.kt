/*
 * Describes one map load: the tile ranges at a zoom, the center, the selected shop, the filter and
 * flags, plus two counters that make equal requests differ.
 */
package app.map

import com.zennolix.android.model.entity.Entity2
import com.zennolix.android.model.entity.MapFilter
import com.zennolix.android.model.entity.Point
import okio.ByteString

data class MapQuery(
        val xTiles: IntRange = IntRange(0, 0),
        val yTiles: IntRange = IntRange(0, 0),
        val zoom: Int = 0,
        val center: Point = Point(0.0, 0.0),
        val selectedShopId: ByteString = Entity2.EMPTY_ID,
        val filter: MapFilter = MapFilter.empty,
        val updateModeCount: Int = 0,
        val shopListOpenUpdateModCount: Int = 0,
        val isOnlyShops: Boolean = false,
        val isNeedFavorites: Boolean = false) {
    /**
     * True exactly for 0..0 on both axes, which includes a real single-tile viewport at (0, 0).
     */
    val isEmptyTiles: Boolean get() = xTiles == IntRange(0, 0) && yTiles == IntRange(0, 0)
}
