package app.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db2.RetailerViewDb;

import java.util.List;

/**
 * RetailerViewDao over the RetailerViewDb table, keyed by uuid and shopUuid.
 */
public final class RetailerViewDaoImpl extends RoomDaoSupport<RetailerViewDb> implements RetailerViewDao {
    public RetailerViewDaoImpl(RoomDatabase __db) {
        super(__db,
                "INSERT OR REPLACE INTO `RetailerViewDb` (`uuid`,`timestamp`,`shopUuid`) VALUES (?,?,?)", RetailerViewDaoImpl::bindRow,
                "DELETE FROM `RetailerViewDb` WHERE `uuid` = ? AND `shopUuid` = ?",
                (stmt, value) -> {
                    stmt.bindString(1, value.getUuid());
                    stmt.bindString(2, value.getShopUuid());
                },
                "UPDATE OR ABORT `RetailerViewDb` SET `uuid` = ?,`timestamp` = ?,`shopUuid` = ? WHERE `uuid` = ? AND `shopUuid` = ?",
                (stmt, value) -> {
                    bindRow(stmt, value);
                    stmt.bindString(4, value.getUuid());
                    stmt.bindString(5, value.getShopUuid());
                });
    }

    private static void bindRow(SupportSQLiteStatement stmt, RetailerViewDb value) {
        stmt.bindString(1, value.getUuid());
        stmt.bindLong(2, value.getTimestamp());
        stmt.bindString(3, value.getShopUuid());
    }

    @Override
    public List<RetailerViewDb> getAll() {
        return query("SELECT * FROM RetailerViewDb",
                cursor -> new RetailerViewDb(string(cursor, "uuid"), number(cursor, "timestamp"), string(cursor, "shopUuid")));
    }

    @Override
    public void deleteAll() {
        execute("DELETE FROM RetailerViewDb");
    }

    @Override
    public void deleteExpired(long now, long ttl) {
        execute("DELETE FROM RetailerViewDb WHERE ? - timestamp > ?", now, ttl);
    }
}
