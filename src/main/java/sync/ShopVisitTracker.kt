/*
 * Records a single shop visit in the features database and then syncs that database, for
 * authorized users with a non-empty token only. Each trackVisit call starts its own subscription
 * and keeps no handle or state. As a result, repeated calls are not deduplicated and cannot be
 * cancelled.
 */
package sync

import io.reactivex.Completable
import io.reactivex.Scheduler
import util.StringUtils
import android.annotation.SuppressLint
import androidx.annotation.AnyThread
import app.datasync.DataSyncManager
import app.datasync.UserDatabase
import com.zennolix.android.data.Prefs

class ShopVisitTracker(
    private val prefs: Prefs,
    private val scheduler: Scheduler,
    private val dataSyncProvider: DataSyncManager
) {

    @SuppressLint("CheckResult")
    private fun recordVisitAndSync(
        db: UserDatabase,
        ts: Long,
        retailerUuid: String,
        shopUuid: String?
    ): Completable {
        // The record is written before the sync is created, so the sync includes this visit.
        CatalogVisitRecorder.recordCatalogVisit(db, ts, retailerUuid, shopUuid)
        return dataSyncProvider.syncDatabase(db).ignoreElement()
    }

    @SuppressLint("CheckResult")
    @AnyThread
    fun trackVisit(ts: Long, retailerUuid: String, shopUuid: String?) {
        if (!prefs.isAuthorized || StringUtils.isEmpty2(prefs.zennolixYaAccessToken)) return

        dataSyncProvider.getDatabase(dataSyncProvider.databaseNameProvider.featuresDbName)
            .flatMapCompletable { recordVisitAndSync(it, ts, retailerUuid, shopUuid) }
            .observeOn(scheduler)
            .cache()
            .subscribe()
    }
}
