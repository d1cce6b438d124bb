/*
 * Room entity that maps a retailer id to a cover URL and an offer count.
 */
package app.db

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import okio.ByteString

@Entity
data class CatalogCover(
	@PrimaryKey val retailerId: ByteString,
	val coverUrl: String,
	val offerCount: Int
) {
	/**
	 * Room ignores this constructor, and it fills offerCount with -1.
	 */
	@Ignore
	constructor(retailerId: ByteString, coverUrl: String) : this(retailerId, coverUrl, -1)

	companion object
}
