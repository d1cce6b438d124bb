/*
 * Stores stories, their slides, the main-screen position with its previews, and per-story viewing
 * progress in the Room database, and reads them back as model objects. Bulk writes open a write
 * transaction, non-exclusive when write-ahead logging is on, so their deletes and inserts commit
 * or roll back together. The main section read and the emptiness check treat a disabled feature as
 * no data. Progress sits in its own DAO and is not touched by the table clears, apart from orphan
 * removal when header stories are saved.
 */
package app.stories2

import app.db2.StoryEntity
import app.db2.StoryPositionEntity
import app.db2.StoryPreviewEntity
import app.db2.StoryProgressEntity
import app.db2.StorySlideEntity
import app.stories.HomeStories
import com.zennolix.android.data.room.MiscDatabase
import com.zennolix.android.dto.StoriesResponse
import com.zennolix.android.dto.StoryDto
import com.zennolix.android.model.stories.Story
import com.zennolix.android.model.stories.StoryPreview
import java.io.IOException

class RoomStoryRepository(
    private val db: MiscDatabase,
    private val isFeatureEnabled: () -> Boolean,
) : StoryRepository {
    private val storyDao = db.storyDao()
    private val progressDao = db.storyProgressDao()

    private fun saveStoriesAndSlides(entities: List<StoryEntity>, slides: List<StorySlideEntity>) {
        storyDao.insertStories(entities)
        storyDao.insertSlides(slides)
    }

    /**
     * Removes slides, stories, positions and previews, and leaves progress rows in place.
     */
    private fun clearStoryTables() {
        storyDao.deleteSlides()
        storyDao.deleteStories()

        storyDao.deletePositions()
        storyDao.deletePreviews()
    }

    @Throws(IOException::class)
    override fun loadStories(ids: List<String>): List<Story> {
        // Stories are keyed by uuid, so with a duplicate uuid the last one wins.
        val stories = storyDao.stories.orEmpty().filterNotNull().associateBy { it.story.uuid }
        // Slides are grouped by storyUuid and appended to their story; slides whose story is not
        // stored are dropped.
        val slides = storyDao.slides.orEmpty().filterNotNull().groupBy({ it.storyUuid }, { it })

        for ((storyId, storySlides) in slides) {
            val story = stories[storyId]
            story?.slides?.addAll(storySlides)
        }

        // sort as input ids, skipping ids without a stored story
        return ids
            .mapNotNull { id -> stories[id] }
            .map { Story(it.story, it.slides, !it.hasProgress()) }
    }

    override fun clear() {
        val openHelper = db.openHelper.writableDatabase
        // With write-ahead logging, a non-exclusive transaction lets readers continue during the
        // clear. endTransaction in finally rolls back if setTransactionSuccessful was not reached.
        if (openHelper.isWriteAheadLoggingEnabled) {
            openHelper.beginTransactionNonExclusive()
        } else {
            openHelper.beginTransaction()
        }
        try {
            clearStoryTables()
            openHelper.setTransactionSuccessful()
        } finally {
            openHelper.endTransaction()
        }
    }

    override fun saveStories(stories: List<StoryDto>) {
        val entities = stories.map { StoryEntity(it) }

        // Each slide's index is its position within its own story, starting at 0 for every story.
        val slides = stories
            .flatMap { story -> story.slides.mapIndexed { i, slide -> StorySlideEntity(story.uuid, i, slide) } }
            .toList()

        db.openHelper.writableDatabase.run {
            if (isWriteAheadLoggingEnabled) beginTransactionNonExclusive() else beginTransaction()
            try {
                // Delete-then-insert inside one transaction, so readers never see a partly
                // replaced set. Positions, previews and progress are left alone.
                storyDao.deleteStories()
                storyDao.deleteSlides()
                storyDao.insertStories(entities)
                storyDao.insertSlides(slides)

                setTransactionSuccessful()
            } finally {
                endTransaction()
            }
        }
    }

    override fun saveStoriesWithSlides(stories: List<StoryDto>) {
        // An empty list changes nothing. Unlike saveStories, nothing is deleted first, so these
        // rows are added to whatever is stored.
        if (stories.isEmpty()) return

        val entities = mutableListOf<StoryEntity>()
        val slides = mutableListOf<StorySlideEntity>()

        for (storyResponse in stories) {
            entities.add(StoryEntity(storyResponse))
            slides.addAll(storyResponse.slides.mapIndexed { i, slide -> StorySlideEntity(storyResponse.uuid, i, slide) })
        }
        // Room's runInTransaction wraps both inserts so they commit together.
        db.runInTransaction { saveStoriesAndSlides(entities, slides) }
    }

    @Throws(IOException::class)
    override fun getMainSection(): HomeStories? {
        if (!isFeatureEnabled()) return null

        // Only the first Main-screen position is used; a null or empty result returns null.
        val position = storyDao.getPositionsByScreen(Story.StoryKind.Main)?.getOrNull(0) ?: return null
        val storyPreviewsJoinProgress = storyDao.getPositionPreviews(position.id)

        // Null rows are dropped. A story is flagged unread when it has no progress.
        val previews = storyPreviewsJoinProgress.orEmpty().filterNotNull().map { StoryPreview(it.story, !it.hasProgress()) }

        return HomeStories(position.offset, position.orderNum, position.data, previews)
    }

    /**
     * Calls markAllApplied rather than deleting rows, unlike deleteAllProgress.
     */
    override fun clearStoryProgress() {
        progressDao.markAllApplied()
    }

    override fun saveHeaderStories(
        headerText: String,
        responsePosition: StoriesResponse.Position,
        responseStories: List<StoriesResponse.StoryPreview>
    ) {
        // Previews reference this position's id and are indexed from 0 in response order.
        val storyPositionEntity = StoryPositionEntity.create(1, responsePosition, headerText)
        val storyPreviewsEntity = responseStories.mapIndexed { i, v -> StoryPreviewEntity(storyPositionEntity.id, i, v) }

        db.openHelper.writableDatabase.run {
            if (isWriteAheadLoggingEnabled) beginTransactionNonExclusive() else beginTransaction()
            try {
                // Wipes all stories, slides, positions and previews before inserting the single
                // position, so a header save also discards stored stories. Orphan progress is then
                // removed in the same transaction.
                clearStoryTables()
                storyDao.insertPositions(listOf(storyPositionEntity))
                storyDao.insertPreviews(storyPreviewsEntity)
                progressDao.deleteOrphanProgress()

                setTransactionSuccessful()
            } finally {
                endTransaction()
            }
        }
    }

    /**
     * A row id of -1 from the insert is reported as false, and any other id as true.
     */
    override fun saveProgress(storyProgress: StoryProgressEntity): Boolean = progressDao.insertProgress(storyProgress) != -1L

    override fun deleteAllProgress() {
        progressDao.deleteAll()
    }

    /**
     * True when the feature is off or no position is stored, even if stories exist.
     */
    override fun isEmpty(): Boolean = !isFeatureEnabled() || storyDao.positionsCount == 0
}
