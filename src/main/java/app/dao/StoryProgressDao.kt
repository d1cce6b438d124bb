package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db2.StoryProgressEntity

@Dao
interface StoryProgressDao {
    /**
     * IGNORE keeps existing progress; Room returns -1 when the row was not inserted.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertProgress(storyProgress: StoryProgressEntity?): Long

    /**
     * If any StoryPreviewDb slug is NULL, NOT IN matches nothing and no rows are deleted.
     */
    @Query("DELETE FROM StoryProgress WHERE name NOT IN (SELECT slug FROM StoryPreviewDb)")
    fun deleteOrphanProgress()

    @Query("UPDATE StoryProgress SET applied = 1")
    fun markAllApplied()

    @Query("DELETE FROM StoryProgress")
    fun deleteAll()
}
