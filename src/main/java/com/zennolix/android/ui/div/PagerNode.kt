/*
 * A recycler node for a pager Div, where each adapter child is a FrameLayout wrapping the actual
 * page view; findItemView unwraps it so child nodes are built against the page view. Any other
 * child type, or an empty frame, throws, and RecyclerNode's attach handling reports that error to
 * the dispatcher.
 */
package com.zennolix.android.ui.div

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.yandex.div.core.view2.Div2View
import com.yandex.div2.Div
import java.lang.ref.WeakReference

class PagerNode(
    override val div: Div.Pager,
    override val parent: DivTreeNode?,
    recyclerView: RecyclerView,
    recyclerAdapter: RecyclerView.Adapter<*>,
    visitor: DivNodeFactory,
    dispatcher: DivNodeDispatcher,
    rootViewRef: WeakReference<Div2View>
) : RecyclerNode(recyclerView, recyclerAdapter, visitor, dispatcher, rootViewRef) {

    override fun findItemView(childView: View): View {
        if (childView is FrameLayout) {
            return childView.getChildAt(0) ?: throw IllegalStateException("page view not found in Div.Pager")
        } else {
            throw IllegalStateException("unexpected view holder in Div.Pager")
        }
    }
}
