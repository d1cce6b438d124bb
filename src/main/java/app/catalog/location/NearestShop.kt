package app.catalog.location

import com.zennolix.android.model.entity.Point
import okio.f_2

/**
 * isFavorite decides whether a click opens this shop or its retailer.
 */
class NearestShop(
    val id: f_2,
    private val position: Point,
    val distance: Double,
    val isFavorite: Boolean,
    val isDistanceReal: Boolean,
    val offersLastUpdated: Long?
)
