/*
 * Copies locally stored retailer views into the features database as catalogVisit records and then
 * syncs that database. start acts only for an authorized user with a non-empty token. It also acts
 * only when no run is in flight and none has completed. If a catalogVisit collection already
 * exists, the chain completes without copying, which still marks the sync as done.
 */
package sync

import io.reactivex.Scheduler
import util.StringUtils
import android.annotation.SuppressLint
import androidx.annotation.AnyThread
import app.dao.RetailerViewDao
import app.datasync.DataSyncManager
import app.datasync.UserDatabase
import com.zennolix.android.data.Prefs
import io.reactivex.disposables.Disposable

class RetailerViewSync(
    private val prefs: Prefs,
    private val scheduler: Scheduler,
    private val dataSyncProvider: DataSyncManager,
    private val retailerViewDao: RetailerViewDao
) {
    private var synced = false
    private var disposable: Disposable? = null

    @SuppressLint("CheckResult")
    private fun syncRetailerViews(database: UserDatabase) =
        retailerViewDao.all.forEach {
            CatalogVisitRecorder.recordCatalogVisit(
                db = database,
                ts = it.timestamp,
                retailerUuid = it.uuid,
                shopUuid = it.shopUuid.takeIf { it.isNotEmpty() }
            )
        }
            .let { dataSyncProvider.syncDatabase(database).ignoreElement() }

    @AnyThread
    fun start() {
        if (prefs.isAuthorized && !StringUtils.isEmpty2(prefs.zennolixYaAccessToken) && !synced && disposable == null) {
            disposable = dataSyncProvider.getDatabase(dataSyncProvider.databaseNameProvider.featuresDbName)
                .filter(::isCatalogVisitMissing)
                .flatMapCompletable(::syncRetailerViews)
                .observeOn(scheduler)
                .doOnComplete { synced = true }
                .cache()
                .doFinally { disposable = null }
                .subscribe()
        }
    }

    private fun isCatalogVisitMissing(it: UserDatabase) = it.snapshot.hasCollection("catalogVisit").not()
}
