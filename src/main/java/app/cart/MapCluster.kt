/*
 * Holds one map cluster built from a protobuf Cluster message, with position, icon URL, object
 * count and shops.
 */
package app.cart

import com.zennolix.android.model.entity.Point
import com.zennolix.android.model.entity.Retailer
import com.zennolix.android.model.entity.Shop
import com.zennolix.protobuf.content.v3.mobile.Cluster

data class MapCluster(val pos: Point,
        private val iconUrl: String, val objectsCount: Int, val shops: List<Shop>) {

    /**
     * Absent fields fall back to defaults: Point.zero for position, an empty icon URL and a count
     * of 0. Each shop is wrapped with Retailer.empty as its retailer.
     */
    constructor(cluster: Cluster) : this(
            cluster.pos?.let { Point(it) } ?: Point.zero,
            cluster.iconUrl ?: "",
            cluster.objectsCount ?: 0,
            cluster.shops.map{ Shop(it, Retailer.empty) }
    )

    override fun toString() = "Cluster(pos=$pos, iconUrl=$iconUrl, objectsCount=$objectsCount, shops=$shops)"

    companion object {
        private val EMPTY = MapCluster(Point.zero, "", 0, listOf())
    }

}
