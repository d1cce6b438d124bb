/*
 * Builds a text listing of the clids merged with the placeholder values, one "key = value" per
 * line, and rebuilds it only when a query arrives whose update counter differs from the result
 * query's counter. forceUpdate bumps that counter to trigger a rebuild.
 */
package com.zennolix.android.model

import io.reactivex.Scheduler
import com.zennolix.android.model.macros.PlaceholderResolver
import com.yandex.metrica.YandexMetricaInternal

class ClidsLoader(scheduler: Scheduler, private val placeholderResolver: PlaceholderResolver) :
    AsyncQueryPresenter<DeviceInfoQuery>(DeviceInfoQuery(), scheduler) {

    var clidsText: String = ""
        private set

    override fun loadData(query: DeviceInfoQuery) {
        if (query.updateModeCount != resultQuery.updateModeCount) {
            val placeholders = placeholderResolver.getValues()
            // If no clids are available, the single entry "clids = null" is used. Placeholder keys
            // override clid entries with the same key, because plus replaces existing keys.
            clidsText = (YandexMetricaInternal.getClids() ?: mapOf("clids" to "null"))
                .plus(placeholders)
                .entries
                .joinToString("\n") { "${it.key} = ${it.value}" }
        }
    }

    /**
     * call in a sequence for update clids multiple times
     */
    fun forceUpdate() {
        // Each call adds one to the counter. The new query therefore always differs from the last,
        // so loadData rebuilds the text again.
        setQuery(currentQuery.copy(updateModeCount = currentQuery.updateModeCount + 1))
    }
}
