package app.map

import com.zennolix.android.model.entity.MapFilter

/**
 * @param x tile coordinates
 * @param y tile coordinates
 * @param z map zoom
 */
data class MapTileKey(val x: Int, val y: Int, val z: Int, val filter: MapFilter)
