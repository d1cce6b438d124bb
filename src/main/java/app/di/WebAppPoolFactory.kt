/*
 * Builds a PoolManager for the given PoolStats from four parts: metrics, a RoomCacheStore over the
 * misc database, that database's web-app pool metrics DAO, and the launch state.
 */
package app.di

import app.pool.PoolManager
import app.pool.PoolStats
import com.zennolix.android.data.room.RoomCacheStore

internal class WebAppPoolFactory(
    private val component: AppComponent2
) : (PoolStats) -> PoolManager {
    override fun invoke(p0: PoolStats): PoolManager {
        return PoolManager(component.metrics(), RoomCacheStore(AppComponent2.getMiscDb(
            component
        ), AppComponent2.getMiscDb(
            component
        ).webAppPoolMetricsDao()), p0, AppComponent2.getLaunchState(component))
    }
}
