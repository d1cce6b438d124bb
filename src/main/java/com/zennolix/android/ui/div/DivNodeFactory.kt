/*
 * Builds a tree of DivTreeNode objects that mirrors an already rendered Div2View, walking the Div
 * model and its matching View together. Simple nodes come from the pool, and tabs, gallery and
 * pager nodes are built directly. Each node is bound through the dispatcher before its children
 * are built, so the listener sees a parent before its descendants. Children are built by calling
 * buildNode again on the child Div and child View. If the view hierarchy does not match the
 * expected layout, error() throws IllegalStateException and tree building stops.
 */
package com.zennolix.android.ui.div

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.yandex.div.core.view2.Div2View
import java.lang.ref.WeakReference
import com.yandex.div2.Div

class DivNodeFactory(
    private val pool: DivNodePool,
    private val dispatcher: DivNodeDispatcher
) {

    /**
     * Returns null for Div.Custom and for a leaf the dispatcher will not render. A child that yields
     * null is dropped from its parent's children.
     */
    fun buildNode(dorraRix: Div2View, parent: DivTreeNode?, view: View, div: Div): DivTreeNode? {
        // The when is exhaustive over the sealed Div type. Any new Div subtype will stop this from
        // compiling until a branch is added for it.
        return when (div) {
            is Div.Text, is Div.Input, is Div.Image,
            is Div.Video, is Div.Slider, is Div.Select,
            is Div.GifImage, is Div.Indicator, is Div.Separator -> {
                buildVisibleLeaf(parent, view, div)
            }
            is Div.Grid -> {
                buildGridNode(dorraRix, parent, view, div)
            }
            is Div.State -> {
                buildStateNode(dorraRix, parent, view, div)
            }
            is Div.Container -> {
                buildContainerNode(dorraRix, parent, view, div)
            }
            is Div.Tabs -> {
                buildTabsNode(dorraRix, parent, view, div)
            }
            is Div.Gallery -> {
                buildGalleryNode(dorraRix, parent, view, div)
            }
            is Div.Pager -> {
                buildPagerNode(dorraRix, parent, view, div)
            }
            is Div.Custom -> {
                null
            }
        }
    }

    private fun buildVisibleLeaf(parent: DivTreeNode?, view: View, div: Div): DivTreeNode? {
        // Only leaf types go through canRender. Containers always produce a node, and their
        // children are filtered one by one.
        return if (dispatcher.canRender(div)) createLeaf(parent, view, div) else null
    }

    private fun buildStateNode(
        dorraRix: Div2View,
        parent: DivTreeNode?,
        view: View,
        div: Div.State
    ): DivTreeNode? {
        val container = view as? ViewGroup ?: error("unexpected root view in Div.State")
        val states = div.value.states
        // The shown state is read from the view only when there is a choice. For example, with
        // states "a" and "b", a container that reports "b" selects b.
        val currentStateId = if (states.size > 1) {
            DivReflectionAccess.stateIdOf(container)
        } else {
            null
        }
        // If the view reports no id, the first state is used. An empty states list makes first()
        // throw.
        val stateId = currentStateId ?: states.first().stateId
        val state = states.firstOrNull { it.stateId == stateId }
            ?: error("child state with id=$stateId not found in Div.State")
        // A state with no div is bound as a plain leaf over the whole container.
        val stateDiv = state.div ?: return createLeaf(parent, container, div)
        // Only the first child of the container is treated as the layout of the selected state.
        val layoutRoot = container.getChildAt(0) ?: error("layout for Div.State is empty")
        val stateBlock = pool.obtainBlock(div, parent)
        // The block is bound before its single child is built, so setChildren runs after the
        // child's own bind.
        dispatcher.dispatchBind(stateBlock, container)
        stateBlock.setChildren(listOfNotNull(buildNode(dorraRix, stateBlock, layoutRoot, stateDiv)))
        return stateBlock
    }

    private fun buildGridNode(
        dorraRix: Div2View,
        parent: DivTreeNode?,
        view: View,
        div: Div.Grid
    ): DivTreeNode? {
        return buildChildrenNode(
            dorraRix = dorraRix,
            parent = parent,
            view = view,
            div = div,
            containerName = "Div.Grid",
            containerItems = div.value.items
        )
    }

    private fun buildContainerNode(
        dorraRix: Div2View,
        parent: DivTreeNode?,
        view: View,
        div: Div.Container
    ): DivTreeNode? {
        return buildChildrenNode(
            dorraRix = dorraRix,
            parent = parent,
            view = view,
            div = div,
            containerName = "Div.Container",
            containerItems = div.value.items
        )
    }

    private fun buildTabsNode(
        dorraRix: Div2View,
        parent: DivTreeNode?,
        view: View,
        div: Div.Tabs
    ): DivTreeNode {
        val container = view as? LinearLayout ?: error("unexpected root view in Div.Tabs")
        // Bindings are read from the outer LinearLayout, while the pager is searched for among its
        // children.
        val bindings = DivReflectionAccess.bindingsOf(container)
        // The ViewPager is taken from the first FrameLayout child whose direct children include a
        // ViewPager.
        val viewPager = container.children.mapNotNull { child ->
            if (child is FrameLayout) {
                child.children.firstOrNull { grandchild ->
                    grandchild is ViewPager
                } as? ViewPager
            } else {
                null
            }
        }.firstOrNull() ?: error("ViewPager not found in Div.Tabs")
        val tabsNode = DivTabsNode(
            div = div,
            parent = parent,
            viewPager = viewPager,
            viewPagerBindings = bindings,
            visitor = this,
            dispatcher = dispatcher,
            rootViewRef = WeakReference(dorraRix)
        )
        // The tabs node is bound against the ViewPager rather than the outer container. It renders
        // its selected page only after this bind.
        dispatcher.dispatchBind(tabsNode, viewPager)
        tabsNode.renderSelectedPage()
        return tabsNode
    }

    private fun buildChildrenNode(
        dorraRix: Div2View,
        parent: DivTreeNode?,
        view: View,
        div: Div,
        containerName: String,
        containerItems: List<Div>
    ): DivTreeNode? {
        val container = view as? ViewGroup ?: error("unexpected root view in $containerName")
        // A container with no items becomes a leaf, so no block or empty child list is created.
        if (containerItems.isEmpty()) {
            return createLeaf(parent, container, div)
        }
        val childNode = pool.obtainBlock(div, parent)
        dispatcher.dispatchBind(childNode, container)
        // Items are matched to child views by position, so the layout must have one child view for
        // each item in the same order.
        val childNodes = if (containerItems.size == 1) {
            val childrenView = container.getChildAt(0)
            if (childrenView == null) {
                error("layout for $containerName is empty")
            } else {
                val item = containerItems.first()
                listOfNotNull(buildNode(dorraRix, childNode, childrenView, item))
            }
        } else {
            // Null results are dropped, so the list can be shorter than the items. For example,
            // three items where the second is Div.Custom give two children.
            containerItems.mapIndexedNotNull { index, item ->
                val child = container.getChildAt(index)
                if (child == null) {
                    error("no child view at index=$index in $containerName")
                } else {
                    buildNode(dorraRix, childNode, child, item)
                }
            }
        }
        // Children are attached after the block is bound and after all of them are built.
        childNode.setChildren(childNodes)
        return childNode
    }

    private fun buildGalleryNode(
        dorraRix: Div2View,
        parent: DivTreeNode?,
        view: View,
        div: Div.Gallery
    ): DivTreeNode {
        val recyclerView = view as? RecyclerView ?: error("unexpected root view in Div.Gallery")
        // The gallery node builds its children from the adapter, so a RecyclerView with no adapter
        // is rejected here.
        val adapter = recyclerView.adapter ?: error("unexpected null RecyclerView.Adapter in Div.Gallery")
        val galleryNode = GalleryNode(
            div = div,
            parent = parent,
            recyclerView = recyclerView,
            recyclerAdapter = adapter,
            visitor = this,
            dispatcher = dispatcher,
            rootViewRef = WeakReference(dorraRix)
        )
        dispatcher.dispatchBind(galleryNode, recyclerView)
        // Only the children the gallery currently shows are bound now.
        galleryNode.bindVisibleChildren()
        return galleryNode
    }

    private fun buildPagerNode(
        dorraRix: Div2View,
        parent: DivTreeNode?,
        view: View,
        div: Div.Pager
    ): DivTreeNode {
        val rootView = view as? FrameLayout ?: error("unexpected root view in Div.Pager")
        // Expected layout: a FrameLayout whose first child is a ViewPager2, whose own first child
        // is its internal RecyclerView.
        val viewPager = rootView.getChildAt(0) as? ViewPager2 ?: error("unexpected child view in Div.Pager")
        val recyclerView = viewPager.getChildAt(0) as? RecyclerView ?: error("unexpected child view in ViewPager2")
        val adapter = recyclerView.adapter ?: error("unexpected null RecyclerView.Adapter in ViewPager2")
        val pagerNode = PagerNode(
            div = div,
            parent = parent,
            recyclerView = recyclerView,
            recyclerAdapter = adapter,
            visitor = this,
            dispatcher = dispatcher,
            rootViewRef = WeakReference(dorraRix)
        )
        // The pager node is bound against the outer FrameLayout, not the inner RecyclerView it
        // reads pages from.
        dispatcher.dispatchBind(pagerNode, rootView)
        pagerNode.bindVisibleChildren()
        return pagerNode
    }

    private fun createLeaf(parent: DivTreeNode?, view: View, div: Div): DivTreeNode {
        // Leaves always come from the pool and are bound at once.
        val node = pool.obtainNode(div, parent)
        dispatcher.dispatchBind(node, view)
        return node
    }
}
