package app.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db2.InAppDb;

import java.util.List;

/**
 * InAppDao over the InAppDb table, keyed by uuid.
 */
public final class InAppDaoImpl extends RoomDaoSupport<InAppDb> implements InAppDao {
    public InAppDaoImpl(RoomDatabase __db) {
        super(__db,
                "INSERT OR REPLACE INTO `InAppDb` (`uuid`,`json`,`loaded`) VALUES (?,?,?)", InAppDaoImpl::bindRow,
                "DELETE FROM `InAppDb` WHERE `uuid` = ?", (stmt, value) -> stmt.bindString(1, value.getUuid()),
                "UPDATE OR ABORT `InAppDb` SET `uuid` = ?,`json` = ?,`loaded` = ? WHERE `uuid` = ?",
                (stmt, value) -> {
                    bindRow(stmt, value);
                    stmt.bindString(4, value.getUuid());
                });
    }

    private static void bindRow(SupportSQLiteStatement stmt, InAppDb value) {
        stmt.bindString(1, value.getUuid());
        stmt.bindString(2, value.getJson());
        stmt.bindLong(3, value.getLoaded() ? 1 : 0);
    }

    @Override
    public List<InAppDb> getAllItems() {
        return query("SELECT * FROM InAppDb",
                cursor -> new InAppDb(string(cursor, "uuid"), string(cursor, "json"), number(cursor, "loaded") != 0));
    }

    @Override
    public void markAllLoaded() {
        execute("UPDATE InAppDb SET loaded = 1");
    }

    @Override
    public void deleteByUuid(String itemId) {
        execute("DELETE FROM InAppDb WHERE uuid = ?", itemId);
    }
}
