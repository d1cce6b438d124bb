package app.db

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import okio.f_2

@Entity
data class CatalogCover(
	@PrimaryKey val retailerId: f_2,
	val coverUrl: String,
	val offerCount: Int
) {
	/**
	 * Room ignores this secondary constructor; it always sets offerCount to -1.
	 */
	@Ignore
	constructor(retailerId: f_2, coverUrl: String) : this(retailerId, coverUrl, -1)

	companion object
}
