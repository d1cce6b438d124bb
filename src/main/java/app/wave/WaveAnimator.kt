/*
 * Loops a sticker animation: a wave fades stickers in one by one, then a fade-out hides them one
 * by one, then the wave repeats. Each phase's animator emits elapsed milliseconds linearly, which
 * its update callback maps to one sticker before redrawing the view. setView must come before
 * attach, which builds stickers from the view's size; reset stops both phases and drops pending
 * posts.
 */
package app.wave

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.animation.LinearInterpolator
import app.sticker.StickerItem
import kotlin.math.roundToInt
import kotlin.random.Random
import ui.sticker.StickerLayout

class WaveAnimator(private val context: Context) {

    private var view: SizedView? = null
    private var waveAnimator = ValueAnimator()
    private var fadeAnimator = ValueAnimator()
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Listeners are removed before cancel because cancel reports the end to them, which would
     * otherwise start the next wave.
     */
    private fun cancelAnimator(animator: ValueAnimator) {
        animator.removeAllListeners()
        animator.removeAllUpdateListeners()
        animator.cancel()
    }

    private fun jitterItems() {
        items.forEach {

            // Offsets each sticker by a value in -60..59, so every loop looks different.
            it.applyJitter(Random.nextInt(-STICKER_JITTERING, STICKER_JITTERING))
        }
    }

    private fun startWave() {
        cancelAnimator(waveAnimator)
        jitterItems()
        waveAnimator = ValueAnimator()
        // One 400 ms slot per sticker plus a 1000 ms hold with all shown; for 5 stickers, 2000 - 1
        // + 1000 = 2999.
        val durInitial = items.size * STICKER_ANIMATION_DURATION - 1 + 1000
        waveAnimator.setIntValues(0, durInitial)
        waveAnimator.duration = durInitial.toLong()
        waveAnimator.interpolator = LinearInterpolator()
        waveAnimator.addUpdateListener(::onWaveUpdate)
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ fadeRestartRunnable() }, waveAnimator.duration)
        waveAnimator.start()
    }

    private fun startFadeOut() {
        cancelAnimator(fadeAnimator)
        fadeAnimator = ValueAnimator()
        // Counts down from 1900 to 0, so hideItemAt hides high indices first.
        fadeAnimator.setIntValues(1900, 0)
        fadeAnimator.duration = 1900L
        fadeAnimator.interpolator = LinearInterpolator()
        fadeAnimator.addUpdateListener(::onFadeUpdate)
        fadeAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                onFadeEnd()
            }
        })
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ waveRestartRunnable() }, fadeAnimator.duration)
        fadeAnimator.start()
    }

    private fun onWaveUpdate(animation: ValueAnimator) {
        updateItemAlpha(animation.animatedValue as Int)
        view?.invalidate()
    }

    private fun onFadeUpdate(animation: ValueAnimator) {
        hideItemAt(animation.animatedValue as Int)
        view?.invalidate()
    }

    private fun fadeRestartRunnable() {
        startFadeOut()
    }

    private fun onFadeEnd() {
        startWave()
    }

    private fun waveRestartRunnable() {
        startWave()
    }

    private fun hideItemAt(timeInAnimation: Int) {
        val timeBeforeCurve: Int
        timeBeforeCurve = when {
            // 1900 maps to 13 and 1100 to 5, one index per 100 ms; 1099 down to 300 map to 4 down
            // to 1 at 200 ms each; below 300 is index 0.
            timeInAnimation in 1100..1900 -> {
                5 + (timeInAnimation - 800 - 300) / 100
            }
            timeInAnimation in 300..1100 -> {
                1 + (timeInAnimation - 300) / 200
            }
            else -> 0
        }

        // Indices at or above the sticker count are skipped, so with few stickers the fade starts
        // with a pause.
        if (timeBeforeCurve < items.size && timeBeforeCurve >= 0) {
            val item = items[timeBeforeCurve]

            item.primaryLayer().setAlpha(0)
            item.secondaryLayer().setAlpha(0)
        }
    }

    /**
     * timeInAnimation – значение из аниматора
     */
    private fun updateItemAlpha(timeInAnimation: Int) {
        val timeBeforeCurve: Int
        // t / 400 picks the sticker and t % 400 the time within its slot; t = 950 gives sticker 2
        // at 150 ms.
        timeBeforeCurve = timeInAnimation % STICKER_ANIMATION_DURATION
        val itemInAnimation = timeInAnimation / STICKER_ANIMATION_DURATION

        // Values in the final 1000 ms fall past the last sticker and change nothing.
        if (itemInAnimation < items.size && itemInAnimation >= 0) {
            val item = items[itemInAnimation]
            // Fades in over the first 300 ms, then holds; at 150 ms progress is 0.5, alpha rounds
            // to 128 and scale is 1.1.
            val progress = if (timeBeforeCurve < STICKER_INITIAL_ANIMATION_DURATION) {
                timeBeforeCurve.toFloat() / STICKER_INITIAL_ANIMATION_DURATION.toFloat()
            } else {
                1f
            }

            val alpha = (255f * progress).roundToInt()
            item.primaryLayer().setAlpha(alpha)
            item.secondaryLayer().setAlpha(alpha)

            if (progress >= 1f) {
                item.setScale(1f)
            } else {
                item.setScale(1.2f - progress * 0.2f)
            }
        }
    }

    fun setView(view: SizedView) {
        this.view = view
    }

    fun attach() {
        reset()
        // Without a view, or one without a positive size yet, nothing starts and items stay empty.
        val view = this.view ?: return
        val width = view.getWidth()
        val height = view.getHeight()
        if (width > 0 && view.getHeight() > 0) {
            items = StickerLayout(context, width, height).createStickers()
            startWave()
        }
    }

    fun detach() {
        view = null
        reset()
    }

    fun reset() {
        cancelAnimator(waveAnimator)
        cancelAnimator(fadeAnimator)
        handler.removeCallbacksAndMessages(null)
        items = emptyList()
    }

    var items = listOf<StickerItem>()
        private set

    companion object {
        private const val STICKER_INITIAL_ANIMATION_DURATION = 300
        private const val STICKER_ANIMATION_DURATION = 400
        private const val STICKER_JITTERING = 60
    }
}
