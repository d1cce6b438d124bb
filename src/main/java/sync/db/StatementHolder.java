package sync.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import androidx.annotation.NonNull;

import datasync.db.DatabaseWrapper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Caches one compiled statement per instance. Only one caller holds the cached statement at a
 * time. While it is held, other callers, nested ones on the same thread included, get a freshly
 * compiled statement.
 */
abstract class StatementHolder {

    private final SQLiteDatabase database;

    private final AtomicBoolean inUse = new AtomicBoolean(false);

    private volatile SQLiteStatement cachedStatement;

    StatementHolder(@NonNull DatabaseWrapper databaseWrapper) {
        database = databaseWrapper.getDatabase();
    }

    @NonNull
    protected abstract String getSql();

    @NonNull
    private SQLiteStatement compile() {
        final String sql = getSql();
        return database.compileStatement(sql);
    }

    /**
     * Acquires statement for usage.
     * If statement is in use, it will create new statement for every call.
     * Don't forget to call {@link #release(SQLiteStatement)} after usage.
     *
     * @return new or cached {@link SQLiteStatement} if it is not in use
     */
    @NonNull
    final SQLiteStatement acquire() {
        // compareAndSet makes claiming the cached statement atomic. The statement is compiled
        // lazily on the first claim.
        if (inUse.compareAndSet(false, true)) {
            if (cachedStatement == null) {
                cachedStatement = compile();
            }
            return cachedStatement;
        }
        return compile();
    }

    /**
     * Returns statement to pool for reusing.
     *
     * @param statement {@link SQLiteStatement} to return
     */
    final void release(@NonNull SQLiteStatement statement) {
        // Only the cached statement clears the flag, and a fresh one leaves it untouched. Skipping
        // release keeps the flag set, and every later acquire then compiles anew.
        if (statement == cachedStatement) {
            inUse.set(false);
        } else {
            statement.close();
        }
    }
}
