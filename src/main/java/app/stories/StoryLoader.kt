/*
 * Reads one story from a bundled asset file and turns its JSON into a Story with slide entities
 * numbered from 0 in file order.
 */
package app.stories

import android.util.Log
import app.build.AppEnvironment
import app.db2.StoryEntity
import app.db2.StorySlideEntity
import app.util.CrashLogger
import rd.ThrowableFormatter
import com.zennolix.android.dto.StoryDto
import com.zennolix.android.model.stories.Story
import com.squareup.moshi.Moshi
import okio.buffer
import okio.source

class StoryLoader(
        private val environment: AppEnvironment,
        private val moshi: Moshi,
) {

    fun loadStory(storiesFileName: String): Story? {
        return try {
            // Any failure, such as a missing asset or malformed JSON, is logged below when
            // reporting is enabled and returns null.
            val stories = environment.openAsset(storiesFileName).source().buffer().use { source ->
                moshi.adapter(StoryDto::class.java).fromJson(source)
            }
            if (stories != null) {
                val storyEntity = StoryEntity(stories)
                // Each slide is keyed by the story uuid and its index, so three slides get
                // ordinals 0, 1 and 2.
                val slideEntities = stories.slides.mapIndexed { ordinal, slide -> StorySlideEntity(stories.uuid, ordinal, slide) }
                Story(storyEntity, slideEntities, false)
            } else {
                null
            }
        } catch (t: Throwable) {
            if (CrashLogger.isReportingEnabled()) {
                Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + ThrowableFormatter.describeThrowable(t))
            }
            null
        }
    }
}
