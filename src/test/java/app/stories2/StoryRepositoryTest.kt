package app.stories2

import androidx.room.Room
import app.db2.StoryProgressEntity
import com.zennolix.android.data.room.MiscDatabase
import com.zennolix.android.dto.StoriesResponse
import com.zennolix.android.dto.StoryDto
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// Stories on the home and in the story screen: the home's stories refreshed from the API keep the
// "seen" marks of the stories still offered and drop those of the others; a story screen gets its stories
// in the order asked, seen ones without the "new" border.
@RunWith(RobolectricTestRunner::class)
class StoryRepositoryTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MiscDatabase::class.java)
        .allowMainThreadQueries().build()
    private val repository = RoomStoryRepository(db) { true }
    private val main = StoriesResponse.Position(offset = 2, ordernum = 1, screen = "main")

    private fun preview(slug: String) = StoriesResponse.StoryPreview(uuid = "u-$slug", slug = slug, previewUrl = "p")
    private fun refresh(vararg slugs: String) {
        repository.saveHeaderStories("Stories", main, slugs.map(::preview))
        repository.saveStories(slugs.map { StoryDto(uuid = "u-$it", slug = it, previewUrl = "p") })
    }
    private fun seen(slug: String) = repository.saveProgress(StoryProgressEntity(slug, 1000L, false))
    @After
    fun close() = db.close()

    private fun homeBorders() = repository.getMainSection()!!.stories.associate { it.slug to it.isWithBorder }

    @Test
    fun seenMarksSurviveARefreshOfTheStoriesStillOffered() {
        refresh("a", "b")
        assertTrue(seen("a"))
        assertFalse(seen("a"))
        assertTrue(seen("b"))
        assertEquals(mapOf("a" to false, "b" to false), homeBorders())

        refresh("a", "c")
        assertEquals(mapOf("a" to false, "c" to true), homeBorders())
        assertEquals(2, repository.getMainSection()!!.offset)
        val stories = repository.loadStories(listOf("u-c", "u-b", "u-a"))
        assertEquals(listOf("c" to true, "a" to false), stories.map { it.slug to it.isWithBorder })
        assertTrue(seen("b"))
    }
}
