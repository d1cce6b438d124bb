package app.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import okio.f_2

/**
 * As the primary key, a shop id appears here at most once.
 */
@Entity
data class ShopFavoriteDb(
    @PrimaryKey val id: f_2,
    val retailerId: f_2
)
