package app.cart.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennolix.android.ui.common.base.BaseRecyclerAdapter
import com.zennolix.android.ui.common.navigation.RouterTabStack
import com.zennolix.android.ui.newcart.NewCartOffsetItemDecoration
import com.lessy.android.R
import navigation.StackEntry

class NewCartRecyclerSetup(
        private val stackEntry: StackEntry
) {

    /**
     * Call once per RecyclerView, because each call adds another NewCartOffsetItemDecoration and
     * stacks its offsets.
     */
    fun setup(recyclerView: RecyclerView, adapter: BaseRecyclerAdapter, itemAnimator: RecyclerView.ItemAnimator) {
        with(recyclerView) {
            setAdapter(adapter)
            setItemAnimator(itemAnimator)
            layoutManager = LinearLayoutManager(context)

            addItemDecoration(NewCartOffsetItemDecoration())
            // While the bottom nav shows (a tab's own stack), bottom padding with clipToPadding off
            // lets the last item scroll clear of it while rows still draw underneath.
            if (stackEntry.stack is RouterTabStack) {
                setPadding(0, 0, 0, context.resources.getDimensionPixelSize(R.dimen.bottomNavHeightWithAdOffset))
                clipToPadding = false
            }
        }
    }
}
