package com.zennolix.android.ui.stories

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import app.analytics.SlideInfo
import app.image.setVisibleOrGone
import com.zennolix.android.databinding.StoriesBinding
import com.zennolix.android.databinding.StoryControllerBinding
import com.zennolix.android.model.AsyncQueryPresenter
import com.zennolix.android.model.StoriesPresenter
import com.zennolix.android.model.stories.StorySlide
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.navigation.intents.DeepLinkUri
import navigation.StackEntry
import visibility.VisibilityMode

/**
 * The stories screen: one pager page per loaded story, played slide by slide by StoryPlayer. Taps
 * and the downward swipe go through StoryGestureListener, slide buttons open their deep links, and
 * each shown slide is timed by StoryTimeTracker.
 */
class StoriesPage(
    private val controller: StoryController,
    stackEntry: StackEntry,
    parentUi: RootUi,
    private val inflater: LayoutInflater
) : BaseController(parentUi, stackEntry, inflater) {

    override val viewBinding: StoryControllerBinding = StoryControllerBinding.inflate(inflater)
    override val presenter: StoriesPresenter = appComponent.fileCache
    override val screenModel: VisibilityMode = VisibilityMode.Hidden

    private val timeTracker = StoryTimeTracker(controller, prefs)
    private val slideBinder = StorySlideBinder(appContext) { button ->
        parentUi.bottomBar.handleUri(DeepLinkUri(button.deeplink), false, null, null)
    }
    private val player = StoryPlayer(
        onNewSlide = ::showSlide,
        onNextStory = { showStory(it, 1) },
        onPrevStory = { showStory(it, -1) },
        onFirstStoryProgressUpdate = { presenter.onStoryAttached(it) },
        onGoBack = ::close
    )

    override fun createStateController(): StoryController = controller

    init {
        viewBinding.containerImageClose.setOnClickListener { player.close() }
        viewBinding.viewError.errorContainerButton.setOnClickListener { presenter.loadNextPage() }
    }

    override fun onAttach() {
        super.onAttach()
        presenter.onStoriesPage(controller)
        addDisposable(viewBinding.pager.pageChanges.subscribe { change ->
            change.to.item.seen = true
            player.attach(change.to)
            val item = change.to.item
            item.story.slides.getOrNull(item.progress.toInt())?.let { slide ->
                showSlide(item.progress.toInt(), slide, item, change.to.view)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        player.resume(false)
        timeTracker.reset()
    }

    override fun onPause() {
        super.onPause()
        player.pause(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        player.stop()
    }

    override fun onViewReady() {
        super.onViewReady()
        val stories = presenter.stories
        val status = presenter.loadStatus
        val isEmpty = stories.content.isEmpty()
        viewBinding.viewProgress.setVisibleOrGone(isEmpty && status == AsyncQueryPresenter.QueryStatus.NONE)
        viewBinding.viewError.root.setVisibleOrGone(isEmpty && status != AsyncQueryPresenter.QueryStatus.NONE)
        // The adapter is set once, on the first loaded stories, starting at the loaded offset.
        if (!isEmpty && viewBinding.pager.adapter == null) {
            viewBinding.pager.adapter = StoryPagerAdapter(stories, ::inflatePage, ::onPageCreated)
            viewBinding.pager.currentItem = stories.offset
        }
    }

    private fun inflatePage(model: StoryModel): View =
        StoriesBinding.inflate(inflater, viewBinding.pager, false).root

    @SuppressLint("ClickableViewAccessibility")
    private fun onPageCreated(view: View, model: StoryModel) {
        val detector = GestureDetector(appContext, StoryGestureListener(controller.disabledControls ?: false, view, player))
        view.setOnTouchListener { _, event -> detector.onTouchEvent(event) }
    }

    private fun showSlide(index: Int, slide: StorySlide, model: StoryModel, view: View) {
        val binding = StoriesBinding.bind(view)
        val story = model.story
        slideBinder.bind(slide.content, binding)
        presenter.loadSlideImage(slide, appContext).into(binding.imageStory)
        // The next slide's image is fetched ahead, so it is cached when the player gets there.
        story.slides.getOrNull(index + 1)?.let { presenter.preloadSlide(it, appContext) }
        timeTracker.onStoryChanged(SlideInfo(
            slide.slug,
            presenter.stories.offset,
            index,
            story.slug,
            index == story.slides.size - 1,
            story.isWithBorder,
            story.previewView,
            story.storyView))
    }

    /**
     * Moves the pager by step. Past the last story the run ends as Ok and the stories close; before
     * the first one the pager stays.
     */
    private fun showStory(model: StoryModel, step: Int) {
        val adapter = viewBinding.pager.adapter as? StoryPagerAdapter ?: return
        val position = (0 until adapter.count).firstOrNull { adapter.getItem(it) == model } ?: return
        val next = position + step
        if (next in 0 until adapter.count) {
            viewBinding.pager.currentItem = next
        } else if (step > 0) {
            presenter.onStoryResult(StoryOutcome.Ok)
            player.close()
        }
    }

    private fun close() {
        presenter.onStoryResult(StoryOutcome.Closed)
        parentUi.handleBack(false)
    }
}
