/*
 * A ValueAnimator that runs from 0 to 1 and drives the actors collected through accumulate. When
 * it starts, the list is copied into an array. On each frame the animated value is passed to every
 * actor, and the start and end events call each actor's start and end hooks. The external listener
 * and update listener replace each other rather than add up, so only one of each is kept, and it
 * is called before the actors.
 */
package app.animation

import android.animation.Animator
import android.animation.ValueAnimator
import duration.Duration

abstract class ActorAnimator : ValueAnimator() {

    private val actorList = mutableListOf<AnimationActor>()
    /**
     * Copied in start(), so actors added after start are not seen until the next start.
     */
    private lateinit var animationActors: Array<AnimationActor>

    private var listener: AnimatorListener? = null
    private var updateListener: AnimatorUpdateListener? = null

    private var startCallback: (() -> Unit)? = null
    private var endCallback: (() -> Unit)? = null
    private var cancelCallback: (() -> Unit)? = null
    private var repeatCallback: (() -> Unit)? = null

    init {
        setFloatValues(0f, 1f)
        // Registered through super, so the overridden addUpdateListener below cannot replace this
        // internal listener.
        super.addUpdateListener { animator -> updateActors(animator) }
        super.addListener(ActorListenerDispatcher())
    }

    private fun updateActors(animator: ValueAnimator) {
        updateListener?.onAnimationUpdate(animator)
        val value = animator.animatedValue as Float
        animationActors.forEach { actor -> actor.setProgress(value) }
    }

    protected fun accumulate(actor: AnimationActor) {
        actorList.add(actor)
    }

    //region ValueAnimator overriding
    override fun start() {
        animationActors = actorList.toTypedArray()
        super.start()
    }

    // Only a single external listener is kept; the internal dispatcher forwards events to it.
    override fun addListener(listener: AnimatorListener?) {
        this.listener = listener
    }

    /**
     * Like addListener, a later call replaces the earlier update listener instead of adding a
     * second one.
     */
    override fun addUpdateListener(listener: AnimatorUpdateListener?) {
        updateListener = listener
    }
    //endregion

    fun setDurationMs(durationMs: Long) {
        duration = Duration(durationMs).millis
    }

    private inner class ActorListenerDispatcher : AnimatorListener {

        override fun onAnimationStart(animation: Animator) {
            listener?.onAnimationStart(animation)
            startCallback?.invoke()
            animationActors.forEach { actor -> actor.start() }
        }

        override fun onAnimationEnd(animation: Animator) {
            listener?.onAnimationEnd(animation)
            endCallback?.invoke()
            animationActors.forEach { actor -> actor.end() }
        }

        override fun onAnimationCancel(animation: Animator) {
            listener?.onAnimationCancel(animation)
            cancelCallback?.invoke()
        }

        override fun onAnimationRepeat(animation: Animator) {
            listener?.onAnimationRepeat(animation)
            repeatCallback?.invoke()
        }
    }
}
