/*
 * Describes a map tile request: zoom level, x and y tile ranges, and a filter.
 */
package app.map

import com.zennolix.android.model.entity.MapFilter

data class MapTileQuery(
        val zoom: Int,
        val xTiles: IntRange,
        val yTiles: IntRange,
        val filter: MapFilter
)
