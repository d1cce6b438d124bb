package app.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db2.DateRangeEntity;

/**
 * CatalogViewDao over the CatalogViewDb table (uuid, dateStart, timestamp; key uuid and dateStart).
 * DateRangeEntity's fields fill the columns in their order: uuid, name, dateStart.
 */
public final class CatalogViewDaoImpl extends RoomDaoSupport<DateRangeEntity> implements CatalogViewDao {
    public CatalogViewDaoImpl(RoomDatabase __db) {
        super(__db,
                "INSERT OR REPLACE INTO `CatalogViewDb` (`uuid`,`dateStart`,`timestamp`) VALUES (?,?,?)", CatalogViewDaoImpl::bindRow,
                "DELETE FROM `CatalogViewDb` WHERE `uuid` = ? AND `dateStart` = ?", CatalogViewDaoImpl::bindKey,
                "UPDATE OR ABORT `CatalogViewDb` SET `uuid` = ?,`dateStart` = ?,`timestamp` = ? WHERE `uuid` = ? AND `dateStart` = ?",
                (stmt, value) -> {
                    bindRow(stmt, value);
                    stmt.bindString(4, value.getUuid());
                    stmt.bindString(5, value.getName());
                });
    }

    private static void bindRow(SupportSQLiteStatement stmt, DateRangeEntity value) {
        bindKey(stmt, value);
        stmt.bindLong(3, value.getDateStart());
    }

    private static void bindKey(SupportSQLiteStatement stmt, DateRangeEntity value) {
        stmt.bindString(1, value.getUuid());
        stmt.bindString(2, value.getName());
    }

    @Override
    public void deleteAll() {
        execute("DELETE FROM CatalogViewDb");
    }

    @Override
    public void deleteExpired(long now, long ttl) {
        execute("DELETE FROM CatalogViewDb WHERE ? - timestamp > ?", now, ttl);
    }
}
