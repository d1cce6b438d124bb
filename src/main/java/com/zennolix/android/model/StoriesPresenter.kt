package com.zennolix.android.model

import io.reactivex.Scheduler
import io.reactivex.subjects.Subject
import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import app.build.AppEnvironment
import app.db2.StoryProgressEntity
import app.navigation.OnboardingRouter
import app.stories.SlideImageLoader
import app.stories.StoriesInteractor
import app.stories2.StoryRepository
import app.util.CrashLogger
import app.util.ElapsedTimer
import com.zennolix.android.model.stories.Story
import com.zennolix.android.model.stories.StorySlide
import com.zennolix.android.ui.common.base.BaseScreenView
import com.zennolix.android.ui.stories.Stories
import com.zennolix.android.ui.stories.StoryController
import com.zennolix.android.ui.stories.StoryModel
import com.zennolix.android.ui.stories.StoryOutcome
import com.squareup.picasso.RequestCreator
import java.io.IOException
import io.reactivex.schedulers.Schedulers

@SuppressLint("CheckResult")
class StoriesPresenter(
    scheduler: Scheduler,
    private val storyRepository: StoryRepository,
    private val storyProgressSubject: Subject<Unit>,
    private val time: DateUtils2,
    private val storySlideImageLoader: SlideImageLoader,
    private val getStoriesUseCase: StoriesInteractor,
    private val env: AppEnvironment,
    private val onboardingNavigationHelper: OnboardingRouter,
) : AsyncQueryPresenter<StoryQuery>(StoryQuery(), scheduler) {

    private var lastResult: StoryOutcome? = null

    /**
     * INTERNET means the last query loaded nothing, so attaching again bumps updateModCount to
     * retry.
     */
    override fun attach(view: BaseScreenView) {
        super.attach(view)
        if (loadStatus == AsyncQueryPresenter.QueryStatus.INTERNET) {
            loadNextPage()
        }
    }

    var stories = Stories.empty
        private set

    /**
     * A newly selected fallback story wins over storyIds. No ids or an empty load gives INTERNET,
     * offline gives OFFLINE, and loaded stories leave NONE.
     */
    @Throws(IOException::class)
    override fun loadData(query: StoryQuery) {
        //reset result
        lastResult = null
        // Reset first so an early return never leaves results from the previous query.
        loadStatus = QueryStatus.NONE
        //reset current stories
        stories = Stories.empty

        //first try to show pending story
        if (query.storyFallbackAction != resultQuery.storyFallbackAction) {
            val story = query.storyFallbackAction.fallbackStory
            if (story != null) {
                stories = Stories(
                    offset = -1,
                    content = listOf(StoryModel(story))
                )

                return
            }
        }

        //try to load new set of story
        if (query.storyIds.isNotEmpty()) {
            if (!env.isOnline) {
                loadStatus = QueryStatus.OFFLINE
                return
            }
            val newStories = getStoriesUseCase.loadStories(
                ids = query.storyIds
            )
            if (newStories.content.isEmpty()) {
                loadStatus = QueryStatus.INTERNET
                return
            }
            stories = newStories
        } else {
            loadStatus = QueryStatus.INTERNET
        }
    }

    fun onStoryAttached(model: StoryModel) {
        val story = model.story ?: return
        // The progress write happens in scheduleDirect, so this returns before it finishes.
        // storyProgressSubject fires only when saveProgress returns true.
        Schedulers.single().scheduleDirect {
            val logger = CrashLogger
            if (logger.isLoggingEnabled()) {
                val message = "[app] on story attached: ${story.slug}, ${story.uuid}"
                if (logger.isLoggingEnabled()) {
                    Log.d("Lessy", "${logger.extractClassTag(Throwable())} ${Thread.currentThread().name} ->$message")
                }
                synchronized(logger) {
                    logger.getRegistry()[message] = ElapsedTimer()
                }
            }
            val saved = storyRepository.saveProgress(
                StoryProgressEntity(
                    name = story.slug,
                    seenTime = time.nowMillis(),
                    applied = false
                )
            )
            if (saved) {
                storyProgressSubject.onNext(Unit)
            }
            if (logger.isLoggingEnabled()) {
                val message = "[app] on story attached: ${story.slug}, ${story.uuid}"
                val elapsed = logger.getRegistry()[message]?.elapsed() ?: 0L
                if (logger.isLoggingEnabled()) {
                    Log.d(
                        "Lessy",
                        "${logger.extractClassTag(Throwable())} ${Thread.currentThread().name} <-$message time=$elapsed"
                    )
                }
                synchronized(logger) {
                    logger.getRegistry().remove(message)
                }
            }
        }
    }

    /**
     * Only the first outcome per query finishes onboarding; loadData clears lastResult.
     */
    fun onStoryResult(storyResult: StoryOutcome) {
        if (lastResult == null) {
            lastResult = storyResult
            onboardingNavigationHelper.finishOnboarding(storyResult == StoryOutcome.Ok)
        }
    }

    fun selectStory(story: Story) = setQuery(
        currentQuery.copy(
            storyFallbackAction = currentQuery.storyFallbackAction.withStory(story)
        )
    )

    /**
     * Counts from resultQuery, not currentQuery. With resultQuery at 3 the new count is 4, so
     * repeated calls with the same ids before it finishes give an equal query and no extra load.
     */
    fun onStoriesPage(controller: StoryController) = setQuery(
        currentQuery.copy(
            updateModCount = resultQuery.updateModCount + 1,
            storyIds = controller.storyIds.orEmpty()
        )
    )

    fun preloadSlide(slide: StorySlide, context: Context) {
        storySlideImageLoader.prefetchSlide(slide, context)
    }

    fun loadSlideImage(slide: StorySlide, context: Context): RequestCreator =
        storySlideImageLoader.loadSlideBitmap(slide, context)

    /**
     * The bumped count makes currentQuery differ from resultQuery, so sync reruns loadData with the
     * same ids.
     */
    fun loadNextPage() = setQuery(
        currentQuery.copy(
            updateModCount = currentQuery.updateModCount + 1
        )
    )
}
