/*
 * Writes one catalogVisit record, keyed by retailer UUID, holding the timestamp as a double plus
 * the retailer and shop UUIDs. Nothing is synced here; callers start the sync.
 */
package sync

import app.datasync.UserDatabase
import app.util.editRecord

object CatalogVisitRecorder {

    fun recordCatalogVisit(
        db: UserDatabase,
        ts: Long,
        retailerUuid: String,
        shopUuid: String?
    ) {
        val uploader = db.editRecord("catalogVisit", retailerUuid)
        uploader.setDouble("ts", ts.toDouble())
        uploader.setString("retailerUuid", retailerUuid)
        uploader.setString("shopUuid", shopUuid)
    }
}
