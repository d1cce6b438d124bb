/*
 * Prepares the map runtime by mapping five data-provider keys to the same "osm" value and passing
 * that map to Runtime.init with the context.
 */
package com.zennolix.android.ui.map

import android.content.Context
import androidx.annotation.MainThread
import com.yandex.runtime.Runtime

object DefaultMapKitInitializer : MapKitManager.MapKitInitializer {

    @MainThread
    override fun initialize(ctx: Context) {
        val dataProvidersMap = mapOf(
            dataProvider("driving"),
            dataProvider("search"),
            dataProvider("suggest"),
            dataProvider("traffic"),
            dataProvider("map")
        )

        Runtime.init(ctx, dataProvidersMap)
    }

    /**
     * For example, "traffic" becomes the pair "com.yandex.mapkit.dataproviders.traffic" to "osm".
     */
    private fun dataProvider(name: String): Pair<String, String> =
        "com.yandex.mapkit.dataproviders.$name" to "osm"
}
