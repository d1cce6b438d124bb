/*
 * Room entity for a compilation that points to its parent and carries a level, an order number and
 * an age rating.
 */
package app.db

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import okio.ByteString

/**
 * The indexes on slug and active serve lookups on those columns.
 */
@Entity(indices = [Index("slug"), Index("active")])
data class CompilationDb(
	@PrimaryKey val id: ByteString,
	val parentId: ByteString,
	val title: String,
	val iconUrl: String,
	val level: Long,
	val orderNum: Long,
	val ageRating: Int,
	val type: String,
	val slug: String,
	val active: Boolean
)
