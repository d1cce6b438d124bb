/*
 * Value holder for a nearest shop; its favorite flag and distance feed catalog bindings and click
 * routing.
 */
package app.catalog.location

import com.zennolix.android.model.entity.Point
import okio.ByteString

class NearestShop(
    val id: ByteString,
    private val position: Point,
    val distance: Double,
    val isFavorite: Boolean,
    val isDistanceReal: Boolean,
    val offersLastUpdated: Long?
)
