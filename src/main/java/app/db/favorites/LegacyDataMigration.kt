/*
 * Copies saved locations and search history from the legacy database appDb into the
 * SupportSQLiteDatabase db, then passes both databases to CartIntermediateDao for cart data. Each
 * table is read with a cursor and written row by row through one compiled insert statement, whose
 * placeholders are filled by a binder array.
 */
package app.db.favorites

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.cart2.CartIntermediateDao

class LegacyDataMigration : AppMigration() {

	/**
	 * Holds one binder per column, in the order of both location column lists, so it must keep
	 * eleven entries in that order.
	 */
	private val locationBinders: Array<(Int, Cursor, SupportSQLiteStatement) -> Unit> = arrayOf(
		::bindBlob,
		::bindString,
		::bindString,
		::bindFloat,
		::bindFloat,
		::bindString,
		::bindString,
		::bindLong,
		::bindLong,
		::bindLong,
		::bindLong,
	)

	/**
	 * Binds only text and time, because the insert passes NULL for id and the old ids are not
	 * copied.
	 */
	private val searchBinders: Array<(Int, Cursor, SupportSQLiteStatement) -> Unit> = arrayOf(
		::bindString,
		::bindLong,
	)

	override fun migrate(appDb: SQLiteDatabase, db: SupportSQLiteDatabase) {
		db.compileStatement(
			"INSERT OR REPLACE INTO `LocationDb`(`id`,`name`,`region`,`centerLat`,`centerLng`,`inflections`,`slug`,`isLocated`,`isSelected`,`selectTime`, geoId) VALUES (?,?,?,?,?,?,?,?,?,?,?)",
		).use { locationInsertStatement ->
			appDb.rawQuery(
				"SELECT `id`, `name`, `region`, `centerLat`, `centerLng`, `inflections`, `slug`, `isLocated`, `isSelected`, `selectTime`, `geoId` FROM `LocationDb`",
				arrayOf(),
			).use { selectLocations ->
				while (selectLocations.moveToNext()) {
					bindAll(selectLocations, locationInsertStatement, locationBinders)
					// INSERT OR REPLACE overwrites any row in db that already has the same key
					// instead of failing.
					locationInsertStatement.executeInsert()
				}
			}
		}

		db.compileStatement(
			"INSERT OR REPLACE INTO `SearchHistoryDb`(`id`,`text`,`time`) VALUES(NULL,?,?)",
		).use { searchHistoryInsertStatement ->
			appDb.rawQuery(
				"SELECT `text`, `time` FROM `SearchHistoryDb`",
				arrayOf(),
			).use { selectSearchHistories ->
				while (selectSearchHistories.moveToNext()) {
					bindAll(selectSearchHistories, searchHistoryInsertStatement, searchBinders)
					searchHistoryInsertStatement.executeInsert()
				}
			}
		}

		CartIntermediateDao().migrate(appDb, db)
	}
}
