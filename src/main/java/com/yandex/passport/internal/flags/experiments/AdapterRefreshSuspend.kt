/*
 * Suspending helper that removes the last item from the given adapter.
 */
package com.yandex.passport.internal.flags.experiments

import com.yandex.passport.internal.flags.experiments.ExperimentsInternalTestActivity.JsonArrayAdapter

internal suspend fun adapterRefreshSuspend(adapter: JsonArrayAdapter) {
    adapter.removeLastItem()
}
