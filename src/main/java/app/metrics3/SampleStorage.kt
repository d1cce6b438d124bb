/*
 * Persists named timing samples in a small SQLite database and computes the min, max, mean and
 * median for each name. insertSamples writes a batch in one transaction. loadSummaries groups by
 * name in one query, then runs one more query per name to read the middle value or values in
 * sorted order. clear closes the helper and deletes the file, and the next access recreates the
 * table through onCreate. Configuring a connection deletes other databases whose names contain the
 * same prefix.
 */
package app.metrics3

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import kotlin.math.roundToLong

class SampleStorage(appContext: Context) {

    class Sample(val name: String, val value: Long)

    data class SampleSummary(val min: Long, val max: Long, val mean: Long, val median: Long) {
        override fun toString(): String = "min=$min max=$max avg=$mean median=$median"
    }

    // Базы с тем же префиксом, но другим именем, удаляются при настройке соединения.
    private val database = "${appContext.packageName}.dev.perf.".let { namePrefix ->
        SampleDatabase(
            appContext = appContext,
            namePrefix = namePrefix,
            name = namePrefix + "f897232e"
        )
    }

    private class SampleDatabase(
        private val appContext: Context,
        private val namePrefix: String,
        name: String
    ) : SQLiteOpenHelper(appContext, name, null, 1) {

        /**
         * After closing and deleting, the same helper opens a new empty file on the next
         * writableDatabase access.
         */
        fun clearAndDelete() {
            close()
            appContext.deleteDatabase(databaseName)
        }

        override fun onConfigure(db: SQLiteDatabase) {
            super.onConfigure(db)

            // Side files are skipped here; deleteDatabase removes the side files together with
            // their main database.
            appContext.databaseList().forEach { name ->
                if (!name.endsWith("-journal")
                    && !name.endsWith("-wal")
                    && !name.endsWith("-shm")
                ) {
                    if (!name.startsWith(databaseName) && name.contains(namePrefix)) {
                        appContext.deleteDatabase(name)
                    }
                }
            }
        }

        override fun onCreate(db: SQLiteDatabase) {
            // The composite index serves both the per-name filter and the ordering by value in the
            // median query.
            db.execSQL("CREATE TABLE `sample`(`sampleName` TEXT NOT NULL, `sampleValue` INTEGER NOT NULL)")
            db.execSQL("CREATE INDEX `index_sample_name_value` ON `sample`(`sampleName`, `sampleValue`)")
        }

        /**
         * Drops and recreates the table, discarding every stored sample.
         */
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            db.execSQL("DROP TABLE IF EXISTS `sample`")
            db.execSQL("DROP INDEX IF EXISTS `index_sample_name_value`")
            onCreate(db)
        }
    }

    /**
     * Returns the first column of the first row; a query with no rows throws
     * IllegalStateException.
     */
    private fun queryAverage(db: SQLiteDatabase, sql: String, selectionArgs: Array<String>): Long {
        return db.rawQuery(sql, selectionArgs).use { c ->
            if (c.moveToFirst()) {
                c.getLong(0)
            } else {
                throw IllegalStateException()
            }
        }
    }

    fun insertSamples(samples: List<Sample>) {
        // This is called before the empty check, so even an empty batch opens the database and
        // runs onConfigure.
        val db = database.writableDatabase ?: throw IllegalStateException()
        if (samples.isEmpty()) return
        db.beginTransaction()
        try {
            // One ContentValues is reused, and both keys are overwritten on each iteration.
            val contentValues = ContentValues(2)
            for (sample in samples) {
                contentValues.put("sampleName", sample.name)
                contentValues.put("sampleValue", sample.value)
                db.insertOrThrow("sample", null, contentValues)
            }
            // If any insert throws, this line is skipped and endTransaction rolls back the whole
            // batch.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    fun loadSummaries(): List<Pair<String, SampleSummary>> {
        val db = database.writableDatabase ?: throw IllegalStateException()
        val rows = ArrayList<Triple<String, Long, SampleSummary>>()
        db.rawQuery(
            "SELECT sampleName, count(*), min(sampleValue), max(sampleValue), avg(sampleValue) FROM sample GROUP BY sampleName",
            emptyArray()
        ).use { c ->
            while (c.moveToNext()) {
                val sampleName = c.getString(0)
                val sampleCount = c.getLong(1)
                // The mean is read as a float and rounded, so an average of 12.5 becomes 13.
                val sampleSummary = SampleSummary(
                    min = c.getLong(2),
                    max = c.getLong(3),
                    mean = c.getFloat(4).roundToLong(),
                    median = 0 // заполняется ниже
                )
                rows.add(Triple(sampleName, sampleCount, sampleSummary))
            }
        }

        return rows.map { row ->
            val sampleName = row.first
            var sampleCount = row.second
            val sampleSummary = row.third

            // With one sample, the mean is that sample. With 6, the offset is 6/2-1=2 and LIMIT 2
            // averages the 3rd and 4th values. With 5, the offset is 2 and LIMIT 1 reads the 3rd
            // value.
            val median = if (sampleCount < 2) {
                sampleSummary.mean
            } else {
                val offset = if ((sampleCount and 1L) == 0L) {
                    sampleCount /= 2
                    sampleCount -= 1
                    "LIMIT 2 OFFSET $sampleCount)"
                } else {
                    sampleCount /= 2
                    "LIMIT 1 OFFSET $sampleCount)"
                }
                // The offset string also closes the subquery's parenthesis. The name is passed as
                // a bound argument.
                val sql = "SELECT avg(sampleValue) FROM (SELECT sampleValue FROM sample WHERE sampleName = ? ORDER BY sampleValue ${offset}"
                queryAverage(db, sql, arrayOf(sampleName))
            }

            // Only the median is replaced; min, max and mean keep their grouped values.
            return@map sampleName to sampleSummary.copy(median = median)
        }
    }

    fun clear() {
        // The next insert or load opens a fresh, empty database.
        database.clearAndDelete()
    }
}
