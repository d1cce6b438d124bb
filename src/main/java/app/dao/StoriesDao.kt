/*
 * Room DAO for story data kept in four tables: StoryDb, StorySlideDb, StoryPreviewDb and
 * StoriesPosition. Its reads join stories and previews to StoryProgress by slug with a LEFT OUTER
 * JOIN, so entries without progress still appear with null progress columns. Each table has its
 * own delete-all and REPLACE bulk insert, so a refresh clears and refills the tables one call at a
 * time. No method here wraps those calls in a transaction, so a read made between them can see a
 * partial set.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db2.StoryEntity
import app.db2.StoryPositionEntity
import app.db2.StoryPreviewEntity
import app.db2.StorySlideEntity
import app.db2.StoryWithProgress
import app.stories.StoryProgressItem
import com.zennolix.android.model.stories.Story
import java.io.IOException

@Dao
interface StoriesDao {
    /**
     * Slides come back ordered by slideIndex across all stories, not grouped per story.
     */
    @get:Query("SELECT * FROM StorySlideDb ORDER BY slideIndex")
    val slides: List<StorySlideEntity?>?

    @Throws(IOException::class)
    @Query("SELECT DISTINCT story.*, progress.* FROM StoryPreviewDb story LEFT OUTER JOIN StoryProgress progress ON progress.name = story.slug WHERE positionId = :positionId")
    fun getPositionPreviews(positionId: Int): List<StoryProgressItem?>?

    @get:Throws(IOException::class)
    @get:Query("SELECT DISTINCT story.*, progress.* FROM StoryDb story LEFT OUTER JOIN StoryProgress progress ON progress.name = story.slug")
    val stories: List<StoryWithProgress?>?

    @Query("SELECT * FROM StoriesPosition WHERE screen = :screen")
    fun getPositionsByScreen(screen: Story.StoryKind?): List<StoryPositionEntity?>?

    @get:Query("SELECT COUNT(1) FROM StoriesPosition")
    val positionsCount: Int

    /**
     * StoryProgress rows are left untouched here. StoryProgressDao prunes them by checking their
     * names against StoryPreviewDb slugs.
     */
    @Query("DELETE FROM StoryDb")
    fun deleteStories()

    @Query("DELETE FROM StorySlideDb")
    fun deleteSlides()

    @Query("DELETE FROM StoryPreviewDb")
    fun deletePreviews()

    @Query("DELETE FROM StoriesPosition")
    fun deletePositions()

    /**
     * REPLACE deletes any row with the same primary key before inserting, so re-sent stories
     * overwrite the old ones instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertStories(stories: Iterable<StoryEntity?>?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSlides(slides: Iterable<StorySlideEntity?>?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPreviews(previews: Iterable<StoryPreviewEntity?>?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPositions(positions: Iterable<StoryPositionEntity?>?)
}
