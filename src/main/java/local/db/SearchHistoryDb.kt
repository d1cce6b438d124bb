package local.db

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(indices = [Index("time")])
data class SearchHistoryDb(
    @PrimaryKey(autoGenerate = true)
    val id: Long,
    val text: String,
    val time: Long
)
