/*
 * Queues list updates and applies them to the adapter one at a time, only when the RecyclerView
 * item animator reports that no animations are running. enqueue appends an action and asks the
 * animator to call the shared listener once animations end, or at once if none are running. Each
 * callback pops the oldest action, applies it and re-registers, which drains the queue in order.
 */
package app.cart.list

import androidx.recyclerview.widget.RecyclerView

import app.impressions.ItemPositionMapper
import app.recycler.RecyclerContent

import com.zennolix.android.ui.common.base.BaseRecyclerAdapter

import java.util.LinkedList

class CartListUpdater(
	private val recyclerView: RecyclerView,
	private val itemAnimator: RecyclerView.ItemAnimator,
	private val adapter: BaseRecyclerAdapter,
	private val metricsPositionDelegate: ItemPositionMapper,
) {
	/**
	 * FIFO shared by enqueue and the listener, so updates are applied in the order they were
	 * enqueued.
	 */
	private val pendingActions = LinkedList<DispatchAction>()
	private val animationListener = AnimationFinishListener()


	fun enqueue(content: RecyclerContent, needNotifyDataSetChanged: Boolean) {
		pendingActions.add(DispatchAction(content, needNotifyDataSetChanged))
		itemAnimator.isRunning(animationListener)
	}

	private inner class AnimationFinishListener : RecyclerView.ItemAnimator.ItemAnimatorFinishedListener {
		private fun dispatchAction(action: DispatchAction) {
			// A full refresh is used when the adapter is empty or the action asks for it; otherwise the diff is applied
			val notifyDataSetChanged: Boolean = adapter.items.isEmpty() || action.isNeedNotifyDataSetChanged
			adapter.setItems(action.content.items, notifyDataSetChanged)
			// Positions are recomputed from the new item list right after it is set, so the mapper
			// matches the adapter contents.
			metricsPositionDelegate.computePositions(action.content.items)
			if (!notifyDataSetChanged) {
				action.content.diffResult?.dispatchUpdatesTo(adapter)
			}
		}

		override fun onAnimationsFinished() {
			if (pendingActions.isEmpty()) return
			// RecyclerView rejects adapter changes during a layout pass, so the check is posted to
			// run again later and the action stays queued.
			if (recyclerView.isComputingLayout) {
				recyclerView.post { itemAnimator.isRunning(this@AnimationFinishListener) }
				return
			}
			val action = pendingActions.pop()
			dispatchAction(action)
			// Registering again makes the next queued action wait for the animations this update
			// starts.
			itemAnimator.isRunning(this@AnimationFinishListener)
		}
	}

	private data class DispatchAction(
		val content: RecyclerContent,
		val isNeedNotifyDataSetChanged: Boolean,
	)
}
