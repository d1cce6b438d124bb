/*
 * Inserts diary method and diary parameter rows through Room insertion adapters and returns each
 * new row id. Each insert binds the entity's fields to a prepared INSERT in column order and runs
 * in its own transaction. An id of 0 is turned into NULL by the query, so SQLite assigns a fresh
 * row id. A null uploadId is stored as NULL, which marks the row as not yet assigned to an upload.
 */
package com.yandex.passport.internal.database.diary;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class DiaryInsertDao extends DiaryEntryDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<DiaryMethodEntity> methodInsertionAdapter;
    private final EntityInsertionAdapter<DiaryParameterEntity> parameterInsertionAdapter;

    public DiaryInsertDao(RoomDatabase database) {
        super(database);
        this.database = database;
        // The adapter compiles its INSERT once, then binds a fresh entity into it on each call.
        methodInsertionAdapter = new EntityInsertionAdapter<DiaryMethodEntity>(database) {
            // Binds entity fields in the column order of the insert query
            @Override
            public void bind(SupportSQLiteStatement statement, DiaryMethodEntity entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false.
                statement.bindLong(3, (long) (entity.isUiMethod() ? 1 : 0));
                statement.bindLong(4, entity.getIssuedAt());
                // Null uploadId must stay NULL rather than 0, because the upload queries select
                // rows with "uploadId is null".
                if (entity.getUploadId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getUploadId());
                }
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns a bound id of 0 into NULL so SQLite generates the key, while
                // a nonzero id such as 7 is stored as given. INSERT OR ABORT makes a conflicting
                // id fail the statement.
                return "INSERT OR ABORT INTO `diary_method` (`id`,`name`,`isUiMethod`,`issuedAt`,`uploadId`) VALUES (nullif(?, 0),?,?,?,?)";
            }
        };
        parameterInsertionAdapter = new EntityInsertionAdapter<DiaryParameterEntity>(database) {
            // Binds entity fields in the column order of the insert query
            @Override
            public void bind(SupportSQLiteStatement statement, DiaryParameterEntity entity) {
                // Parameter rows have the same id and uploadId rules as method rows; name,
                // methodName and value may each be NULL.
                statement.bindLong(1, entity.getId());
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                if (entity.getMethodName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getMethodName());
                }
                if (entity.getValue() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getValue());
                }
                statement.bindLong(5, entity.getIssuedAt());
                if (entity.getUploadId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.getUploadId());
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `diary_parameter` (`id`,`name`,`methodName`,`value`,`issuedAt`,`uploadId`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }
        };
    }

    @Override
    public long insertMethod(DiaryMethodEntity diaryMethodEntity) {
        // Room rejects this blocking call if a suspending transaction is already open on the
        // calling thread.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        long insertedId;
        try {
            // insertAndReturnId returns the SQLite row id of the new row, which is the generated
            // key when id was 0.
            insertedId = methodInsertionAdapter.insertAndReturnId(diaryMethodEntity);
            // Without marking the transaction successful, endTransaction rolls the insert back; an
            // exception from the insert skips this line, so nothing is kept.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return insertedId;
    }

    @Override
    public long insertParameter(DiaryParameterEntity diaryParameterEntity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        long insertedId;
        try {
            insertedId = parameterInsertionAdapter.insertAndReturnId(diaryParameterEntity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return insertedId;
    }

    /**
     * No type converters are needed because every bound field is a string, a long or a boolean.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
