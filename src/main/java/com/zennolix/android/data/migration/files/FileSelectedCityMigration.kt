/*
 * Moves the user's selected city from a legacy protobuf file into the `LocationDb` table after the
 * database is first created. The file is read, only its first message is kept, and the file is
 * deleted. The city is then inserted as both located and selected, stamped with the current time.
 */
package com.zennolix.android.data.migration.files

import app.analytics.MetricsReporter
import androidx.sqlite.db.SupportSQLiteDatabase
import app.build.AppEnvironment
import com.zennolix.android.data.migration.room.DatabaseOnCreateMigrationCallback
import com.zennolix.android.model.DateUtils2
import com.zennolix.android.model.entity.Location
import java.io.File
import app.util.ProtoFileUtils

class FileSelectedCityMigration(
    techMetrics: MetricsReporter,
    private val env: AppEnvironment,
    private val time: DateUtils2
) : DatabaseOnCreateMigrationCallback(techMetrics) {
    private fun readSelectedCity(): Location? {
        val file = File(env.getDataDir(false), "cities.protobuf")
        if (!file.exists()) return null
        val list = ProtoFileUtils.readMessages(file, com.zennolix.protobuf.content.v3.mobile.Location.ADAPTER)
        // The file is deleted after a successful read, even if it held no messages. A later insert
        // failure therefore cannot be retried. If `readMessages` throws, the file stays.
        file.delete()
        // A null or empty list gives null, and `migrate` then inserts nothing.
        return list?.firstOrNull()?.let { Location(it) }
    }

    override fun migrate(db: SupportSQLiteDatabase) {
        val city = readSelectedCity() ?: return
        db.compileStatement(
            "INSERT OR REPLACE INTO `LocationDb`(" +
                    "`name`,`region`,`centerLat`,`centerLng`,`slug`," +
                    "`isLocated`,`isSelected`,`selectTime`,`geoId`" +
                    ") VALUES (?,?,?,?,?,?,?,?,?)"
        ).use {
            it.bindString(1, city.name)
            it.bindString(2, city.region)
            it.bindDouble(3, city.center.lat)
            it.bindDouble(4, city.center.lng)
            it.bindString(5, city.slug)
            // Columns 6 and 7 (`isLocated` and `isSelected`) are both set to 1. `selectTime`
            // records the migration moment.
            it.bindLong(6, 1L)
            it.bindLong(7, 1L)
            it.bindLong(8, time.nowMillis())
            it.bindLong(9, city.geoId)
            it.executeInsert()
        }
    }
}
