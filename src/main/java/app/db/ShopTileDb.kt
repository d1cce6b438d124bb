/*
 * Room entity mapping each shop id to one grid tile and its retailer; the companion turns a
 * location or coordinates into that tile pair.
 */
package app.db

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.zennolix.android.AndroidLocation
import com.zennolix.android.model.entity.Point
import okio.ByteString

@Entity(indices = [ Index("retailerId") ])
data class ShopTileDb(
    @PrimaryKey
    val shopId: ByteString,
    val retailerId: ByteString,
    val tileX: Int,
    val tileY: Int
) {
    companion object {
        private const val TILE_DIVISOR = 20

        /**
         * Delegates to tileAt with the location's latitude and longitude, so both entry points use
         * the same divisor.
         */
        fun tileOf(location: AndroidLocation): Pair<Int, Int> =
            tileAt(location.latitude, location.longitude)

        fun tileAt(lat: Double, lng: Double): Pair<Int, Int> =
            Point.latLngToTile(lat, lng, TILE_DIVISOR)
    }
}
