/*
 * Follows the selected page of a tabs Div shown in a ViewPager and keeps one child tree node built
 * for that page. A page selection change calls renderSelectedPage, which recycles the previous
 * page node, finds the page view through the pager's binding map and asks the factory to build a
 * node for that item's Div. When the item list or page view is not ready yet, needsRender is set
 * and the next global layout retries. bindView tears the node down by removing both listeners and
 * recycling the page node; pager, bindings and root view are held weakly, and rendering does
 * nothing once any is gone.
 */
package com.zennolix.android.ui.div

import android.view.View
import android.view.ViewTreeObserver
import androidx.collection.ArrayMap
import androidx.viewpager.widget.ViewPager
import com.yandex.div.core.view2.Div2View
import com.yandex.div2.Div
import java.lang.ref.WeakReference

class DivTabsNode(
    override val div: Div.Tabs,
    override val parent: DivTreeNode?,
    viewPager: ViewPager,
    viewPagerBindings: ArrayMap<*, *>,
    private val visitor: DivNodeFactory,
    private val dispatcher: DivNodeDispatcher,
    private val rootViewRef: WeakReference<Div2View>
) : BaseNode() {

    private val pagerRef = WeakReference<ViewPager>(viewPager)
    private val bindingsRef = WeakReference<ArrayMap<*, *>?>(viewPagerBindings)
    /**
     * Set when rendering had to wait; each global layout checks it and retries.
     */
    private var needsRender = false
    /**
     * Index of the last page a node was built for; -1 means none, so the first selection always
     * renders.
     */
    private var selectedPage = -1
    private var currentNode: DivTreeNode? = null

    /**
     * Fires on every global layout, but work happens only when needsRender is set.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        onLayoutChanged(this)
    }
    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        // Reselecting the rendered page does not rebuild; errors go to the dispatcher rather than
        // out of the ViewPager callback.
        override fun onPageSelected(position: Int) {
            if (position != selectedPage) {
                try {
                    renderSelectedPage()
                } catch (e: Throwable) {
                    dispatcher.reportError(e)
                }
            }
        }
    }

    init {
        // The layout listener is added only while the observer is alive, the page listener
        // unconditionally.
        viewPager.viewTreeObserver?.takeIf { it.isAlive }?.addOnGlobalLayoutListener(layoutListener)
        viewPager.addOnPageChangeListener(pageChangeListener)
    }

    /**
     * Removes both listeners first so no callback re-renders during teardown, then recycles the
     * page node and this node.
     */
    override fun bindView(dispatcher: DivNodeDispatcher) {
        pagerRef.get()?.let {
            it.viewTreeObserver
                ?.takeIf { observer -> observer.isAlive }
                ?.removeOnGlobalLayoutListener(layoutListener)
            it.removeOnPageChangeListener(pageChangeListener)
        }
        currentNode?.bindView(dispatcher)
        currentNode = null
        dispatcher.dispatchRecycle(this)
    }

    fun renderSelectedPage() {
        // Cleared first so only the waiting paths below set it again.
        needsRender = false
        val rootView = rootViewRef.get()
        val viewPager = pagerRef.get()
        val pageBindings = bindingsRef.get()
        if (viewPager != null && rootView != null && pageBindings != null) {
            // The old page node is recycled before any check, so while waiting there is no current
            // node.
            currentNode?.bindView(dispatcher)
            currentNode = null
            val item = div.value.items
            if (item.isNotEmpty()) {
                val index = viewPager.currentItem
                // For example, currentItem 3 with three items means the item list is behind the
                // pager, so render is deferred to the next layout.
                if (index >= item.size) {
                    // Wait until new layout is applied
                    needsRender = true
                    return
                }
                val itemView = findPageView(pageBindings, index)
                // No binding for this page yet; retry after layout.
                if (itemView == null) {
                    needsRender = true
                    return
                }
                // Updated only once the page view is found; buildNode may still return null,
                // leaving no current node.
                selectedPage = index
                currentNode = visitor.buildNode(rootView, this, itemView, item[index].div)
            }
        }
    }

    /**
     * Matches each binding's position, read through DivReflectionAccess, against pageIndex and
     * returns the first child of that binding's view. Returns null when no binding matches or the
     * matched binding has no view; throws when the view has no child, which the listener callers
     * catch and report.
     */
    private fun findPageView(viewPagerBindings: ArrayMap<*, *>, pageIndex: Int): View? {
        for (i in 0 until viewPagerBindings.size) {
            val binding = viewPagerBindings.valueAt(i)
            val position = DivReflectionAccess.positionOf(binding)
            if (position == pageIndex) {
                val child = (DivReflectionAccess.viewOf(binding) ?: return null).getChildAt(0)
                if (child != null) {
                    return child
                } else {
                    throw IllegalStateException("page view not found in Div.Tabs")
                }
            }
        }
        return null
    }

    companion object {
        /**
         * On failure needsRender is cleared so a failing page is not retried on every layout pass.
         */
        private fun onLayoutChanged(node: DivTabsNode) {
            if (node.needsRender) {
                try {
                    node.renderSelectedPage()
                } catch (e: Throwable) {
                    node.needsRender = false
                    node.dispatcher.reportError(e)
                }
            }
        }
    }
}
