/*
 * Runs per-item analytics actions when list items become visible enough. prepareItem builds, once
 * per item, a list of DelayedAction wrappers from the item's tracking traits, all sharing one
 * ActionTarget. onItemVisibilityChanged starts them when the visible percent reaches the item's
 * threshold and cancels them below it. Each action runs at once or is posted to the handler after
 * its delay, and binds only while the weakly held UI still exists. onItemRemoved and onClear
 * cancel, detach and forget entries, but removed items whose actions already ran stay registered.
 */
package app.impressions

import android.os.Handler
import android.view.View
import androidx.annotation.MainThread
import androidx.core.os.HandlerCompat
import ads.AdHost
import ads.AdItem
import ads.BannerAd
import app.analytics.AnalyticsTracker
import app.analytics.blocks.HeaderBinding
import app.analytics.blocks.ItemBinding
import com.zennolix.android.ui.common.ViewImpressionTracker
import com.zennolix.android.ui.common.base.BaseController
import debug.Assertions
import java.lang.ref.WeakReference

@MainThread
class VisibilityActionController(
    private val metrics: AnalyticsTracker,
    private val handler: Handler
) : ViewImpressionTracker.Client {

    /**
     * Held weakly so this controller does not keep a UI alive; a cleared reference makes run and
     * attachItem return early.
     */
    private var uiRef: WeakReference<BaseController>? = null
    private val itemActions: HashMap<Any, MutableList<DelayedAction>> = HashMap()

    override fun prepareItem(item: Any, position: Int, swipe: Boolean, time: Long) {
        val trackable = item as? MetricsTrackable ?: return
        val traits = trackable.trackingTraits ?: return

        val actions = traits.visibilityActions
        if (actions.isNullOrEmpty()) return

        // Actions are built only on the first preparation, so run counts survive the item being
        // prepared again.
        if (itemActions[item] == null) {
            // One target per item, shared by all its actions, holding the other item reported on
            // visibility changes.
            val newItem = ActionTarget()

            itemActions[item] = mutableListOf<DelayedAction>().also {
                for (action in actions) {
                    val delayedAction = createAction(item, newItem, action) ?: continue
                    delayedAction.attachItem()
                    it.add(delayedAction)
                }
            }
        }
    }

    override fun getVisibilityThreshold(item: Any): Int? {
        val trackable = item as? MetricsTrackable ?: return null
        val traits = trackable.trackingTraits ?: return null
        return traits.minVisibleAreaPercentage
    }

    override fun getItemView(item: Any, position: Int, swipe: Boolean, view: View): View? {
        val trackable = item as? MetricsTrackable ?: return null
        val traits = trackable.trackingTraits ?: return null
        return when {
            traits.visibilityActions.isNullOrEmpty() -> null
            // Banners get a view only while loaded and not yet rendered; otherwise null is
            // returned.
            item is BannerAd<*> && !(item.isLoaded && !item.isRendered) -> null
            else -> view
        }
    }

    override fun onItemVisibilityChanged(item: Any, position: Int, swipe: Boolean, view: View, otherItem: Any?, otherPosition: Int, otherView: View?, time: Long, percent: Int) {
        val trackable = item as? MetricsTrackable ?: return
        val traits = trackable.trackingTraits ?: return
        val actions = itemActions[item] ?: return
        if (percent < traits.minVisibleAreaPercentage) {
            for (action in actions) {
                action.cancel()
            }
        } else {
            // All of this item's actions share one target, so setting it through the first action
            // is enough.
            actions.firstOrNull()?.parent?.set(otherItem, otherPosition, otherView)
            for (action in actions) {
                action.start(position, swipe, view, time)
            }
        }
    }

    override fun onItemRemoved(item: Any, time: Long) {
        val impressions = itemActions[item] ?: return
        impressions.firstOrNull()?.parent?.reset()

        // Set when any action has run at least once.
        var pendingCount = false
        for (action in impressions) {
            action.cancel()
            if (action.runCount > 0) {
                pendingCount = true
            }
        }

        // items whose actions have already run stay registered
        if (!pendingCount) {
            // Entries are dropped and detached only when none of their actions ran.
            itemActions.remove(item)
            for (action in impressions) {
                action.detachItem()
            }
        } else if (item is AdHost) {
            item.setActive(true)
        }
    }

    /**
     * Unlike onItemRemoved, this forgets every entry regardless of run counts.
     */
    override fun onClear() {
        for (value in itemActions.values) {
            value.firstOrNull()?.parent?.reset()
            for (action in value) {
                action.detachItem()
            }
        }
        itemActions.clear()
    }

    override fun shouldTrack(item: Any): Boolean {
        return item is AdItem<*> && item.isClickable()
    }

    private fun createAction(item: Any, itemParent: ActionTarget, action: ItemBinding): DelayedAction? {
        val limit = action.getViewType(item)
        // A negative value from getViewType is reported and the binding is skipped; the value
        // becomes the run limit, and getPriority becomes the delay in milliseconds.
        if (limit < 0) {
            Assertions.failWithCause("action.getViewType() < 0", null)
            return null
        }
        val priority = action.getPriority(item)
        return DelayedAction(item, itemParent, action, limit, priority)
    }

    fun setUi(ui: BaseController) {
        // Setting the same UI again zeroes every run count so limited actions can run again; a
        // different UI keeps the counts.
        if (ui === uiRef?.get()) {
            for (actions in itemActions.values) {
                for (action in actions) {
                    action.runCount = 0
                }
            }
        }
        uiRef = WeakReference(ui)
    }

    private class ActionTarget : ItemBinding.ItemRef {
        override var item: Any? = null
            private set
        override var position = -1
            private set
        private var view: View? = null

        /**
         * When true, run passes null instead of this target to bind.
         */
        val isEmpty: Boolean
            get() = item == null

        fun reset() {
            item = null
            position = -1
            view = null
        }

        operator fun set(item: Any?, position: Int, view: View?) {
            this.item = item
            this.position = position
            this.view = view
        }
    }

    private inner class DelayedAction(
        private val item: Any,
        private val itemParent: ActionTarget,
        private val action: ItemBinding,
        private val actionLimit: Int,
        private val durationMillis: Int
    ) : Runnable {
        private var targetView: View? = null
        private var swipe = false
        private var position = -1
        private var time: Long = -1
        var runCount = 0
            set(value) {
                field = value
            }

        val parent: ActionTarget
            get() = itemParent

        private fun isLimitAvailable(): Boolean {
            // A limit of 0 means unlimited. With a limit of 2 the action starts only while
            // runCount is 0 or 1, so it runs at most twice.
            return actionLimit == 0 || actionLimit > runCount
        }

        fun start(position: Int, swipe: Boolean, view: View, time: Long) {
            if (isLimitAvailable() && action.canSwipe(item, swipe)) {
                this.position = position
                this.targetView = view
                this.swipe = swipe
                if (durationMillis > 0) {
                    val delay = durationMillis.toLong()
                    // The reported time includes the delay: a start at 1000 with a delay of 500
                    // binds with time 1500.
                    this.time = time + delay
                    // The action itself is the token, which lets cancel remove exactly its pending
                    // post.
                    HandlerCompat.postDelayed(handler, this, this, delay)
                } else {
                    this.time = time
                    run()
                }
            }
        }

        fun cancel() {
            targetView = null
            if (durationMillis > 0) {
                handler.removeCallbacksAndMessages(this)
            }
        }

        fun detachItem() {
            // Header bindings get onHeaderClick on detach, matching bindHeader in attachItem.
            targetView = null
            if (action is HeaderBinding) {
                action.onHeaderClick(item)
            }
        }

        fun attachItem() {
            if (action is HeaderBinding) {
                val ui = uiRef?.get() ?: return
                action.bindHeader(ui, item)
            }
        }

        override fun run() {
            // Taking and clearing targetView means each start yields at most one bind, and a
            // cancel beforehand makes run do nothing.
            val view = targetView ?: return
            targetView = null
            val ui = uiRef?.get() ?: return
            // runCount grows only when a UI is present, so a run without a UI does not use up the
            // limit.
            runCount++
            action.bind(metrics, ui, item, view, this.position, time, if (itemParent.isEmpty) null else itemParent)
        }
    }
}
