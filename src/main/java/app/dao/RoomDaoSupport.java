package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What MiscDatabase's DAO implementations share, in the form of the Room-generated StoriesDaoImpl:
 * one insert, delete and update adapter for the entity, each write in its own transaction, and
 * queries whose arguments are bound as parameters.
 */
abstract class RoomDaoSupport<T> {
    interface Binder<V> {
        void bind(SupportSQLiteStatement stmt, V value);
    }

    interface RowReader<R> {
        R read(Cursor cursor);
    }

    protected final RoomDatabase database;
    private final EntityInsertionAdapter<T> insertAdapter;
    private final EntityDeletionOrUpdateAdapter<T> deleteAdapter;
    private final EntityDeletionOrUpdateAdapter<T> updateAdapter;

    RoomDaoSupport(RoomDatabase db, String insertSql, Binder<T> insertBinder, String deleteSql,
                   Binder<T> deleteBinder, String updateSql, Binder<T> updateBinder) {
        this.database = db;
        this.insertAdapter = new EntityInsertionAdapter<T>(db) {
            @Override
            public String createQuery() {
                return insertSql;
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, T value) {
                insertBinder.bind(stmt, value);
            }
        };
        this.deleteAdapter = adapter(db, deleteSql, deleteBinder);
        this.updateAdapter = adapter(db, updateSql, updateBinder);
    }

    private static <V> EntityDeletionOrUpdateAdapter<V> adapter(RoomDatabase db, String sql, Binder<V> binder) {
        return new EntityDeletionOrUpdateAdapter<V>(db) {
            @Override
            public String createQuery() {
                return sql;
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, V value) {
                binder.bind(stmt, value);
            }
        };
    }

    public void insert(T item) {
        insertReturningId(item);
    }

    protected long insertReturningId(T item) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long id = insertAdapter.insertAndReturnId(item);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    public void insertAll(Iterable<T> items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void delete(T item) {
        handle(deleteAdapter, item);
    }

    public void update(T item) {
        handle(updateAdapter, item);
    }

    private void handle(EntityDeletionOrUpdateAdapter<T> adapter, T item) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            adapter.handle(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Runs an UPDATE or DELETE in its own transaction. */
    protected void execute(String sql, Object... args) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = database.compileStatement(sql);
        bindArgs(stmt, args);
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            try {
                stmt.close();
            } catch (Exception ignored) {
            }
        }
    }

    protected <R> List<R> query(String sql, RowReader<R> reader, Object... args) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, args.length);
        bindArgs(statement, args);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            List<R> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(reader.read(cursor));
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    private static void bindArgs(SupportSQLiteProgram program, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                program.bindNull(i + 1);
            } else if (arg instanceof Number) {
                program.bindLong(i + 1, ((Number) arg).longValue());
            } else {
                program.bindString(i + 1, arg.toString());
            }
        }
    }

    protected static String string(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    protected static long number(Cursor cursor, String column) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(column));
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
