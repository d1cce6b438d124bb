package com.zennolix.android.ui.common

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * Runs the subclass's add and remove animations and leaves moves and changes to
 * DefaultItemAnimator. Holders wait in the pending lists until runPendingAnimations, then sit in
 * the animation lists while animating.
 */
abstract class BaseItemAnimator : DefaultItemAnimator() {

    private val pendingAdditions = ArrayList<RecyclerView.ViewHolder>()
    private val pendingRemovals = ArrayList<RecyclerView.ViewHolder>()
    private val addAnimations = ArrayList<RecyclerView.ViewHolder>()
    private val removeAnimations = ArrayList<RecyclerView.ViewHolder>()

    /**
     * Starts the add animation; it must set DefaultAddVpaListener so the holder is reported
     * finished.
     */
    protected abstract fun animateAddImpl(holder: RecyclerView.ViewHolder)

    /**
     * Starts the remove animation; it must set DefaultRemoveVpaListener so the holder is reported
     * finished.
     */
    protected abstract fun animateRemoveImpl(holder: RecyclerView.ViewHolder)

    /**
     * Sets the start state of an added view before it is laid out.
     */
    protected open fun preAnimateAddImpl(holder: RecyclerView.ViewHolder) {
    }

    protected abstract fun getAddDelay(holder: RecyclerView.ViewHolder): Long

    protected abstract fun getRemoveDelay(holder: RecyclerView.ViewHolder): Long

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        // Finishes any animation still running on this holder before its start state is set.
        endAnimation(holder)
        preAnimateAddImpl(holder)
        pendingAdditions.add(holder)
        return true
    }

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        endAnimation(holder)
        pendingRemovals.add(holder)
        return true
    }

    override fun runPendingAnimations() {
        val removals = ArrayList(pendingRemovals)
        pendingRemovals.clear()
        for (holder in removals) {
            removeAnimations.add(holder)
            animateRemoveImpl(holder)
        }
        super.runPendingAnimations()
        val additions = ArrayList(pendingAdditions)
        pendingAdditions.clear()
        for (holder in additions) {
            addAnimations.add(holder)
            animateAddImpl(holder)
        }
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        // A cancel reaches the listener's onAnimationEnd, which reports the holder finished.
        ViewCompat.animate(item.itemView).cancel()
        if (pendingRemovals.remove(item)) {
            clear(item.itemView)
            dispatchRemoveFinished(item)
        }
        if (pendingAdditions.remove(item)) {
            clear(item.itemView)
            dispatchAddFinished(item)
        }
        super.endAnimation(item)
    }

    override fun endAnimations() {
        for (i in pendingRemovals.indices.reversed()) {
            val item = pendingRemovals.removeAt(i)
            clear(item.itemView)
            dispatchRemoveFinished(item)
        }
        for (i in pendingAdditions.indices.reversed()) {
            val item = pendingAdditions.removeAt(i)
            clear(item.itemView)
            dispatchAddFinished(item)
        }
        // reverse iteration here is essential in case of list modification during cancellation
        for (i in removeAnimations.indices.reversed()) {
            ViewCompat.animate(removeAnimations[i].itemView).cancel()
        }
        for (i in addAnimations.indices.reversed()) {
            ViewCompat.animate(addAnimations[i].itemView).cancel()
        }
        super.endAnimations()
    }

    override fun isRunning(): Boolean {
        return super.isRunning() || pendingAdditions.isNotEmpty() || pendingRemovals.isNotEmpty() ||
            addAnimations.isNotEmpty() || removeAnimations.isNotEmpty()
    }

    private fun dispatchFinishedIfDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished()
        }
    }

    // Views are recycled, so an animated view is put back to its plain state.
    private fun clear(view: View) {
        view.alpha = 1f
        view.scaleX = 1f
        view.scaleY = 1f
        view.translationX = 0f
        view.translationY = 0f
    }

    /**
     * Reports the holder starting and finished; running is the list the holder sits in while
     * animating.
     */
    protected abstract inner class HolderVpaListener(
        protected val holder: RecyclerView.ViewHolder,
        private val running: MutableList<RecyclerView.ViewHolder>
    ) : ViewPropertyAnimatorListener {

        abstract fun dispatchStarting()

        abstract fun dispatchFinished()

        override fun onAnimationStart(view: View) {
            dispatchStarting()
        }

        override fun onAnimationCancel(view: View) {
            clear(view)
        }

        override fun onAnimationEnd(view: View) {
            // The animator belongs to the view and is reused, so the listener is cleared before a
            // later animation on the same view can trigger it.
            ViewCompat.animate(view).setListener(null)
            clear(view)
            dispatchFinished()
            running.remove(holder)
            dispatchFinishedIfDone()
        }
    }

    protected open inner class DefaultAddVpaListener(holder: RecyclerView.ViewHolder) : HolderVpaListener(holder, addAnimations) {
        override fun dispatchStarting() = dispatchAddStarting(holder)
        override fun dispatchFinished() = dispatchAddFinished(holder)
    }

    protected open inner class DefaultRemoveVpaListener(holder: RecyclerView.ViewHolder) : HolderVpaListener(holder, removeAnimations) {
        override fun dispatchStarting() = dispatchRemoveStarting(holder)
        override fun dispatchFinished() = dispatchRemoveFinished(holder)
    }
}
