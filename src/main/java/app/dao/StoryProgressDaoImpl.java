package app.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db2.StoryProgressEntity;

/**
 * StoryProgressDao over the StoryProgress table, keyed by name; inserts keep an existing row.
 */
public final class StoryProgressDaoImpl extends RoomDaoSupport<StoryProgressEntity> implements StoryProgressDao {
    public StoryProgressDaoImpl(RoomDatabase __db) {
        super(__db,
                "INSERT OR IGNORE INTO `StoryProgress` (`name`,`seenTime`,`applied`) VALUES (?,?,?)", StoryProgressDaoImpl::bindRow,
                "DELETE FROM `StoryProgress` WHERE `name` = ?", (stmt, value) -> stmt.bindString(1, value.getName()),
                "UPDATE OR ABORT `StoryProgress` SET `name` = ?,`seenTime` = ?,`applied` = ? WHERE `name` = ?",
                (stmt, value) -> {
                    bindRow(stmt, value);
                    stmt.bindString(4, value.getName());
                });
    }

    private static void bindRow(SupportSQLiteStatement stmt, StoryProgressEntity value) {
        stmt.bindString(1, value.getName());
        stmt.bindLong(2, value.getSeenTime());
        stmt.bindLong(3, value.getApplied() ? 1 : 0);
    }

    @Override
    public long insertProgress(StoryProgressEntity storyProgress) {
        return insertReturningId(storyProgress);
    }

    @Override
    public void deleteOrphanProgress() {
        execute("DELETE FROM StoryProgress WHERE name NOT IN (SELECT slug FROM StoryPreviewDb)");
    }

    @Override
    public void markAllApplied() {
        execute("UPDATE StoryProgress SET applied = 1");
    }

    @Override
    public void deleteAll() {
        execute("DELETE FROM StoryProgress");
    }
}
