package com.yandex.passport.internal.flags.experiments

import androidx.recyclerview.widget.RecyclerView
import com.yandex.passport.internal.flags.experiments.ExperimentsInternalTestActivity.JsonArrayAdapter
import duration.Duration
import kotlinx.coroutines.delay

// Adds an item, waits briefly for it to be laid out, then clicks the view of the last item.
internal suspend fun scrollToLastItemSuspend(adapter: JsonArrayAdapter, recyclerView: RecyclerView) {
    adapter.addItem()
    // If the new row's view holder is still not bound after this delay, the lookup below gets null
    // and no click happens.
    delay(Duration(0, 0, 0, 100).millis)

    (recyclerView.findViewHolderForAdapterPosition(adapter.itemCount - 1) as? JsonArrayAdapter.ViewHolder)
        ?.ui
        ?.label
        ?.performClick()
}
