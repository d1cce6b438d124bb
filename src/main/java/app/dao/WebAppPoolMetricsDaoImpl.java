package app.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db2.SessionConfig;

import java.util.List;

/**
 * WebAppPoolMetricsDao over the WebAppPoolMetricsEntity table, keyed by session and configName.
 */
public final class WebAppPoolMetricsDaoImpl extends RoomDaoSupport<SessionConfig> implements WebAppPoolMetricsDao {
    public WebAppPoolMetricsDaoImpl(RoomDatabase __db) {
        super(__db,
                "INSERT OR REPLACE INTO `WebAppPoolMetricsEntity` (`session`,`configName`,`isUsed`,`overCount`) VALUES (?,?,?,?)",
                WebAppPoolMetricsDaoImpl::bindRow,
                "DELETE FROM `WebAppPoolMetricsEntity` WHERE `session` = ? AND `configName` = ?",
                (stmt, value) -> {
                    stmt.bindLong(1, value.getSession());
                    stmt.bindString(2, value.getConfigName());
                },
                "UPDATE OR ABORT `WebAppPoolMetricsEntity` SET `session` = ?,`configName` = ?,`isUsed` = ?,`overCount` = ? WHERE `session` = ? AND `configName` = ?",
                (stmt, value) -> {
                    bindRow(stmt, value);
                    stmt.bindLong(5, value.getSession());
                    stmt.bindString(6, value.getConfigName());
                });
    }

    private static void bindRow(SupportSQLiteStatement stmt, SessionConfig value) {
        stmt.bindLong(1, value.getSession());
        stmt.bindString(2, value.getConfigName());
        stmt.bindLong(3, value.isUsed() ? 1 : 0);
        stmt.bindLong(4, value.getOverCount());
    }

    @Override
    public void insertMetrics(SessionConfig items) {
        insert(items);
    }

    @Override
    public List<SessionConfig> getOtherSessions(int session) {
        return query("SELECT * FROM WebAppPoolMetricsEntity WHERE session <> ?",
                cursor -> new SessionConfig((int) number(cursor, "session"), string(cursor, "configName"),
                        number(cursor, "isUsed") != 0, (int) number(cursor, "overCount")), session);
    }

    @Override
    public void deleteBySessionAndConfig(int session, String configName) {
        execute("DELETE FROM WebAppPoolMetricsEntity WHERE session = ? AND configName = ?", session, configName);
    }

    @Override
    public void deleteOtherSessions(int session) {
        execute("DELETE FROM WebAppPoolMetricsEntity WHERE session <> ?", session);
    }
}
