package app.db

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import okio.f_2

/**
 * The slug index is not unique, so several rows may share a slug.
 */
@Entity(indices = [Index("slug"), Index("active")])
data class CompilationDb(
	@PrimaryKey val id: f_2,
	val parentId: f_2,
	val title: String,
	val iconUrl: String,
	val level: Long,
	val orderNum: Long,
	val ageRating: Int,
	val type: String,
	val slug: String,
	val active: Boolean
)
