package app.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db2.BadgeDb;

import java.util.List;

/**
 * BadgeDao over the BadgeDb table, keyed by uuid.
 */
public final class BadgeDaoImpl extends RoomDaoSupport<BadgeDb> implements BadgeDao {
    public BadgeDaoImpl(RoomDatabase __db) {
        super(__db,
                "INSERT OR REPLACE INTO `BadgeDb` (`uuid`,`type`,`stale`,`viewed`) VALUES (?,?,?,?)", BadgeDaoImpl::bindRow,
                "DELETE FROM `BadgeDb` WHERE `uuid` = ?", (stmt, value) -> stmt.bindString(1, value.getUuid()),
                "UPDATE OR ABORT `BadgeDb` SET `uuid` = ?,`type` = ?,`stale` = ?,`viewed` = ? WHERE `uuid` = ?",
                (stmt, value) -> {
                    bindRow(stmt, value);
                    stmt.bindString(5, value.getUuid());
                });
    }

    private static void bindRow(SupportSQLiteStatement stmt, BadgeDb value) {
        stmt.bindString(1, value.getUuid());
        stmt.bindLong(2, value.getType());
        stmt.bindLong(3, value.getStale() ? 1 : 0);
        stmt.bindLong(4, value.getViewed() ? 1 : 0);
    }

    @Override
    public void deleteStale(int type) {
        execute("DELETE FROM BadgeDb WHERE type = ? AND stale = 1", type);
    }

    @Override
    public void markStale(int type) {
        execute("UPDATE BadgeDb SET stale = 1 WHERE type = ?", type);
    }

    @Override
    public void markViewed(int type) {
        execute("UPDATE BadgeDb SET viewed = 1 WHERE type = ? AND stale = 0", type);
    }

    @Override
    public int countUnviewed(int type) {
        List<Integer> counts = query("SELECT COUNT(1) FROM BadgeDb WHERE type = ? AND viewed = 0", cursor -> cursor.getInt(0), type);
        return counts.isEmpty() ? 0 : counts.get(0);
    }

    @Override
    public List<String> getViewedUuids(int type) {
        return query("SELECT uuid FROM BadgeDb WHERE type = ? AND viewed = 1", cursor -> cursor.getString(0), type);
    }
}
