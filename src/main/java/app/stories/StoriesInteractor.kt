/*
 * Builds story models for a list of ids and loads from the network only the ids the repository
 * lacks. Fetched stories are saved first, and then all ids are read back from the repository.
 */
package app.stories

import io.reactivex.Scheduler
import androidx.annotation.WorkerThread
import app.build.AppEnvironment
import app.stories2.StoryRepository
import rd.ThrowableFormatter
import app.webview.ErrorReporter
import com.zennolix.android.model.stories.Story
import com.zennolix.android.ui.stories.Stories
import com.zennolix.android.ui.stories.StoryModel
import java.io.IOException

class StoriesInteractor(
        private val scheduler: Scheduler,
        private val storiesLoader: StoriesApi,
        private val storiesRepository: StoryRepository,
) {

    @WorkerThread
    @Throws(IOException::class)
    fun loadStories(ids: List<String>): Stories {
        val cached = storiesRepository.loadStories(ids)
        val loadedStoriesIds = cached.let { stories -> ArrayList<String>(stories.size).also { dst -> stories.forEach { dst += it.uuid } } }

        // If every id is already cached, the cached stories return with no network work.
        val scope = buildList<String> { ids.forEach { if (!loadedStoriesIds.contains(it)) add(it) } }
        if (scope.isEmpty()) {
            return Stories(offset = -1, content = cached.toStoryModels())
        }

        // For example, with 8 CPUs the limit is 4, and with 2 CPUs it is 2.
        val maxTaskCount = AppEnvironment.checks.cpuCount().coerceAtMost(4)
        val loaded = try {
            storiesLoader.loadStoriesConcurrently(scope, scheduler, maxTaskCount)
        } catch (thr: Throwable) {
            val logger = ErrorReporter.logger
            if (logger != null && logger.isLoggingEnabled()) {
                val message = "unable to load stories: " + ThrowableFormatter.describeThrowable(thr)
                logger.error(ErrorReporter.getCallerClassName(Throwable()) + " " + Thread.currentThread().name + " " + message)
            }
            emptyList()
        }

        storiesRepository.saveStoriesWithSlides(loaded)

        // The read-back includes the new stories, and ids that failed to load are absent.
        val stories = storiesRepository.loadStories(ids).toStoryModels()
        return Stories(offset = -1, content = stories)
    }

    private fun List<Story>.toStoryModels(): List<StoryModel> {
        return ArrayList<StoryModel>(this.size).also { dst ->
            this.forEach { dst += StoryModel(it) }
        }
    }
}
