/*
 * Plays stories by advancing a float progress on a 50 ms main-thread ticker: the integer part is
 * the slide index and the fraction is how far through that slide. attach makes an item current and
 * finds its progress bar. Each tick, while unpaused and active, adds to progress and, when the
 * integer part changes, calls onNewSlide or onNextStory. Taps move by whole slides, and the pause
 * source is tracked so a system resume cannot cancel a user pause. stop disposes the ticker, so
 * after stop or close this instance never ticks again.
 */
package com.zennolix.android.ui.stories

import android.view.View
import com.zennolix.android.model.stories.StorySlide
import com.zennolix.android.ui.common.views.StoriesProgressBar
import com.lessy.android.R
import io.reactivex.Observable
import app.scheduler.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlin.math.floor

class StoryPlayer(
    private val onNewSlide: (Int, StorySlide, StoryModel, View) -> Unit,
    private val onNextStory: (StoryModel) -> Unit,
    private val onPrevStory: (StoryModel) -> Unit,
    private val onFirstStoryProgressUpdate: (StoryModel) -> Unit,
    private val onGoBack: () -> Unit
) {

    /**
     * USER pauses are cleared only by resume(true); SYSTEM pauses are cleared by any resume.
     */
    enum class PauseSource { NONE, USER, SYSTEM }

    private val tickInterval = 50L
    /**
     * Zero delayMillis falls back to this; each tick then adds 50/10000 = 0.005, so one slide
     * lasts 200 ticks.
     */
    private val defaultSlideDuration = 10000 // 10 sec
    private var currentItem: StoryViewItem? = null
    private var pauseSource = PauseSource.NONE
    private var active = true
    private var progressBar: StoriesProgressBar? = null
    /**
     * Ensures onFirstStoryProgressUpdate fires once per attached item; reset in releaseCurrent.
     */
    private var firstProgressSent = false
    /**
     * Starts at construction and runs until stop disposes it.
     */
    private val ticker = Observable.interval(tickInterval, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        .subscribe { onTick(it) }

    /**
     * Snaps the outgoing item to a whole slide before it is dropped, e.g. 3 slides at 2.7 become
     * 2.0 and 1.4 becomes 1.0. applyProgress needs currentItem, so this runs before it is cleared.
     */
    private fun releaseCurrent() {
        currentItem?.let { item ->
            item.item.story?.let { story ->
                if (item.item.progress >= story.slides.size - 1) {
                    item.item.progress = story.slides.size - 1f
                }
                applyProgress(floor(item.item.progress))
            }
        }
        currentItem = null
        firstProgressSent = false
        progressBar = null
    }

    private fun onTick(@Suppress("UNUSED_PARAMETER") interval: Long) {
        if (pauseSource == PauseSource.NONE && active) {
            currentItem?.let { i ->
                val error = i.item.error
                // An item error closes the whole player, not just this story.
                if (error != null) {
                    close()
                    return
                }
                // Unseen items hold their progress and do not trigger the first-progress callback.
                if (i.item.seen) {
                    if (!firstProgressSent) {
                        onFirstStoryProgressUpdate(i.item)
                        firstProgressSent = true
                    }
                    val currentSlideProgress = i.item.progress
                    i.item.story?.slides?.let { slides ->
                        val currSlideIdx = currentSlideProgress.toInt()
                        // Progress past the end, e.g. 3.0 with 3 slides, gives null, so the tick
                        // does nothing.
                        val currentSlide = slides.getOrNull(currSlideIdx)

                        if (currentSlide != null) {
                            // update slide progress
                            val slideDuration =
                                if (currentSlide.delayMillis == 0) defaultSlideDuration
                                else currentSlide.delayMillis
                            // Example: delayMillis 5000 gives 50/5000 = 0.01 per tick.
                            val deltaProgress = tickInterval / slideDuration.toFloat()
                            val newProgress = currentSlideProgress + deltaProgress
                            applyProgress(newProgress)

                            // change slide/story
                            val nextSlideIdx = newProgress.toInt()
                            // Example: 0.995 + 0.005 = 1.0 moves the index from 0 to 1.
                            if (currSlideIdx != nextSlideIdx) {
                                val nextSlide = slides.getOrNull(nextSlideIdx)
                                if (nextSlide != null) {
                                    onNewSlide(nextSlideIdx, nextSlide, i.item, i.view)
                                } else {
                                    // Progress stays past the last index, so later ticks for this
                                    // item find no slide.
                                    onNextStory(i.item)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun applyProgress(progress: Float) {
        progressBar?.setProgress(progress)
        currentItem?.item?.progress = progress
    }

    fun attach(item: StoryViewItem) {
        releaseCurrent()
        progressBar = item.view.findViewById(R.id.progressBar)
        currentItem = item
    }

    fun close() {
        stop()
        onGoBack()
    }

    fun stop() {
        releaseCurrent()
        ticker.dispose()
    }

    /**
     * Jumps to the start of the next slide, e.g. 1.6 gives 2.0; onNewSlide runs before progress is
     * stored.
     */
    fun showNextSlide() {
        currentItem?.let { i ->
            val nextSlideProgress = floor(i.item.progress + 1f)
            val nextSlide = i.item.story?.slides?.getOrNull(nextSlideProgress.toInt())
            val noNextSlide = nextSlide == null
            if (noNextSlide) {
                onNextStory(i.item)
            } else {
                onNewSlide(nextSlideProgress.toInt(), nextSlide!!, i.item, i.view)
                i.item.progress = nextSlideProgress
                applyProgress(i.item.progress)
            }
        }
    }

    /**
     * Only the first source is kept, so pause(false) after pause(true) leaves USER.
     */
    fun pause(fromUser: Boolean) {
        with(pauseSource) {
            if (this == PauseSource.NONE) pauseSource =
                if (fromUser) PauseSource.USER else PauseSource.SYSTEM
        }
    }

    fun showPreviousSlide() {
        currentItem?.let { i ->
            val prevSlideProgress = floor(i.item.progress - 1f)
            val prevSlide = i.item.story?.slides?.getOrNull(prevSlideProgress.toInt())
            val noPrevSlide = prevSlide == null
            if (noPrevSlide) {
                onPrevStory(i.item)
            } else {
                onNewSlide(prevSlideProgress.toInt(), prevSlide!!, i.item, i.view)
                // Only the model changes here; the bar shows it the next time applyProgress runs.
                i.item.progress = prevSlideProgress
            }
        }
    }

    fun snapProgress() {
        // Drops the fraction, restarting the current slide, e.g. 2.8 becomes 2.0.
        currentItem?.item?.progress = floor(currentItem?.item?.progress ?: 0f)
    }

    fun resume(fromUser: Boolean) {
        if (fromUser || pauseSource == PauseSource.SYSTEM) {
            pauseSource = PauseSource.NONE
        }
    }

    fun setActive(isActive: Boolean) {
        // Independent of pausing; ticks are skipped while false without touching the pause source.
        active = isActive
    }
}
