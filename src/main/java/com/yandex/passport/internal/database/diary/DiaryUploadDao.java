/*
 * Runs the SQL for uploading diary statistics: counting rows in a time window, recording uploads,
 * stamping rows with an upload id and deleting rows already stamped. The stats queries and the
 * assign statements both select rows with a NULL uploadId whose issuedAt lies in the same
 * inclusive window. Once rows are stamped, they drop out of later counts. The delete statements
 * remove only stamped rows, so rows not yet assigned to an upload survive regardless of age. Reads
 * go through pooled RoomSQLiteQuery objects and writes through reusable SharedSQLiteStatement
 * objects. Each is acquired, bound, run and then released in a finally block.
 */
package com.yandex.passport.internal.database.diary;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.yandex.passport.internal.report.diary.DiaryMethodStats;
import com.yandex.passport.internal.report.diary.DiaryParameterStats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DiaryUploadDao extends DiaryStatsDao {
    private final RoomDatabase database;
    /**
     * Inserts a diary_upload row; an id of 0 becomes NULL so SQLite assigns the key.
     */
    private final EntityInsertionAdapter<DiaryUploadEntity> uploadInsertionAdapter;
    /**
     * These four shared statements compile their SQL once and are reused across calls through
     * acquire and release.
     */
    private final SharedSQLiteStatement assignMethodsStatement;
    private final SharedSQLiteStatement assignParametersStatement;
    private final SharedSQLiteStatement deleteMethodsStatement;
    private final SharedSQLiteStatement deleteParametersStatement;

    public DiaryUploadDao(RoomDatabase database) {
        super(database);
        this.database = database;
        uploadInsertionAdapter = new EntityInsertionAdapter<DiaryUploadEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, DiaryUploadEntity entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getUploadedAt());
            }

            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `diary_upload` (`id`,`uploadedAt`) VALUES (nullif(?, 0),?)";
            }
        };
        assignMethodsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Both bounds are inclusive: with from 100 and until 200, rows issued at 100 and
                // at 200 are stamped. Rows already carrying an uploadId are never reassigned.
                return "UPDATE diary_method set uploadId = ? WHERE uploadId is null AND issuedAt >= ? AND issuedAt <= ?";
            }
        };
        assignParametersStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE diary_parameter set uploadId = ? WHERE uploadId is null AND issuedAt >= ? AND issuedAt <= ?";
            }
        };
        deleteMethodsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Only stamped rows at or before the cutoff go; for example, a row issued at 50
                // with a NULL uploadId stays even for until 1000.
                return "DELETE FROM diary_method WHERE uploadId is not null AND issuedAt <= ?";
            }
        };
        deleteParametersStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM diary_parameter WHERE uploadId is not null AND issuedAt <= ?";
            }
        };
    }

    @Override
    protected void deleteUploadedMethodsBefore(long until) {
        database.assertNotSuspendingTransaction();
        // The statement is bound before the transaction starts and released in the finally block,
        // so it returns to the shared slot even when the delete throws.
        SupportSQLiteStatement statement = deleteMethodsStatement.acquire();
        statement.bindLong(1, until);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteMethodsStatement.release(statement);
        }
    }

    @Override
    protected void deleteUploadedParametersBefore(long until) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteParametersStatement.acquire();
        statement.bindLong(1, until);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteParametersStatement.release(statement);
        }
    }

    @Override
    protected DiaryUploadEntity getUploadById(long uploadId) {
        // The 1 is the number of bind arguments; a pooled query sized for it is reused and must be
        // released.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from diary_upload WHERE id = ?", 1);
        query.bindLong(1, uploadId);
        database.assertNotSuspendingTransaction();
        // Stays null when no upload has this id.
        DiaryUploadEntity upload = null;
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Column indices are looked up by name because the query uses SELECT *, so the column
            // order is not fixed here.
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int uploadedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "uploadedAt");
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(idColumn);
                long uploadedAt = cursor.getLong(uploadedAtColumn);
                upload = new DiaryUploadEntity(id, uploadedAt);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return upload;
    }

    @Override
    public Long getMinIssuedAt() {
        // Looks only at diary_method, not diary_parameter. On an empty table, min returns one row
        // holding NULL, which the isNull check maps to a null result.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT min(issuedAt) FROM diary_method", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public Long getMaxUploadedAt() {
        // Same handling as the minimum: an empty diary_upload table yields a single NULL, returned
        // as null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT max(uploadedAt) FROM diary_upload", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    protected List<DiaryMethodStats> queryMethodStats(long from, long until) {
        // COUNT(name) skips NULLs, so method rows with a NULL name form one group whose count is
        // 0. For example, names A, A and B in the window give (A, 2) and (B, 1).
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT name, COUNT(name) as count FROM diary_method WHERE uploadId is null AND issuedAt >= ? AND issuedAt <= ? GROUP BY name",
                2);
        query.bindLong(1, from);
        query.bindLong(2, until);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        List<DiaryMethodStats> list;
        try {
            // Presized to the number of groups the cursor holds.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String name = cursor.isNull(0) ? null : cursor.getString(0);
                int count = cursor.getInt(1);
                list.add(new DiaryMethodStats(name, count));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    @Override
    protected List<DiaryParameterStats> queryParameterStats(long from, long until) {
        // COUNT(*) counts every row, and each distinct triple of name, methodName and value is one
        // group. NULL in any part groups with other NULLs in that same position.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT name, methodName, value, COUNT(*) as count FROM diary_parameter WHERE uploadId is null AND issuedAt >= ? AND issuedAt <= ? GROUP BY name, methodName, value",
                2);
        query.bindLong(1, from);
        query.bindLong(2, until);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        List<DiaryParameterStats> list;
        try {
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String name = cursor.isNull(0) ? null : cursor.getString(0);
                String methodName = cursor.isNull(1) ? null : cursor.getString(1);
                String value = cursor.isNull(2) ? null : cursor.getString(2);
                int count = cursor.getInt(3);
                list.add(new DiaryParameterStats(name, methodName, value, count));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    @Override
    protected long insertUpload(DiaryUploadEntity diaryUploadEntity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        long insertedId;
        try {
            insertedId = uploadInsertionAdapter.insertAndReturnId(diaryUploadEntity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return insertedId;
    }

    @Override
    protected void assignMethodsToUpload(long from, long until, long uploadId) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = assignMethodsStatement.acquire();
        // Bind order follows the placeholders: the upload id first, then the lower and upper
        // issuedAt bounds.
        statement.bindLong(1, uploadId);
        statement.bindLong(2, from);
        statement.bindLong(3, until);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            assignMethodsStatement.release(statement);
        }
    }

    @Override
    protected void assignParametersToUpload(long from, long until, long uploadId) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = assignParametersStatement.acquire();
        // The parameter table is stamped with the same bind order and inclusive window as the
        // method table.
        statement.bindLong(1, uploadId);
        statement.bindLong(2, from);
        statement.bindLong(3, until);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            assignParametersStatement.release(statement);
        }
    }

    /**
     * No type converters are needed because every column here is a long, a string or an int.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
