/*
 * Maps rows of the CyraVikItemDb table to and from CyraVikItemDb objects and, by joining
 * CyraVikEntityDb, to CyraVikItemDto objects that carry their entity. The constructor builds one
 * statement adapter for each write shape (insert-or-replace, update, delete by object and delete
 * by RecordKey) and two reusable fixed statements. Each write method runs one of them between
 * begin, mark-successful and end of a transaction. Reads take a pooled RoomSQLiteQuery, bind any
 * argument, copy the cursor row by row into new objects, and close the cursor and release the
 * query in finally. The database passed in is the only shared state, and every instance method
 * runs synchronously on the calling thread.
 */
package app.cart.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zennolix.android.data.room.entity.usr.CyraVikItemDb;
import com.zennolix.android.dto.cart.own.CyraVikEntityDto;
import com.zennolix.android.dto.cart.own.CyraVikItemDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access for CyraVikItemDb rows. Each write method runs inside its own transaction, so a
 * batch either lands whole or is rolled back when any row throws.
 */
public final class CyraVikItemRoomDao implements CyraVikItemDao {
    /**
     * Every adapter and statement below is built on this database, and every instance method opens
     * its transaction or query on it.
     */
    private final RoomDatabase database;

    /**
     * Writes whole rows with INSERT OR REPLACE and serves both insert and insertAll.
     */
    private final EntityInsertionAdapter<CyraVikItemDb> insertionAdapter;

    /**
     * Removes a row by the recordId of a full object; only delete uses it.
     */
    private final EntityDeletionOrUpdateAdapter<CyraVikItemDb> deletionAdapter;

    /**
     * Runs the same DELETE as deletionAdapter but is bound from a RecordKey; only deleteByKeys
     * uses it.
     */
    private final EntityDeletionOrUpdateAdapter<RecordKey> deleteByKeyAdapter;

    /**
     * Finds the row by its own recordId and rewrites every column; update and updateAll share it.
     */
    private final EntityDeletionOrUpdateAdapter<CyraVikItemDb> updateAdapter;

    /**
     * Kept and reused across calls; only deleteOrphans acquires it.
     */
    private final SharedSQLiteStatement deleteOrphansStatement;

    /**
     * Kept and reused across calls; only deleteAll acquires it.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Only wraps each SQL text in an adapter or statement object; none of them runs until one of
     * the methods below calls it.
     */
    public CyraVikItemRoomDao(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<CyraVikItemDb>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that clashes on a key or unique constraint replace the
                // existing row instead of failing. Inserting recordId "r1" twice therefore leaves
                // one row holding the second call's values. The five placeholders follow the
                // column list, and bind must fill them in that order.
                return "INSERT OR REPLACE INTO `CyraVikItemDb` (`recordId`,`listId`,`entityId`,`entityType`,`attrs`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CyraVikItemDb value) {
                // Each nullable getter is bound as SQL NULL explicitly because bindString does not
                // accept null. The indexes are 1-based SQLite parameter positions.
                if (value.getRecordId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getRecordId());
                }
                if (value.getListId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getListId());
                }
                if (value.getEntityId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getEntityId());
                }
                if (value.getEntityType() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getEntityType());
                }
                if (value.getAttrs() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getAttrs());
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<CyraVikItemDb>(database) {
            @Override
            public String createQuery() {
                // A null recordId binds NULL. Because `recordId = NULL` is never true, that object
                // deletes no row.
                return "DELETE FROM `CyraVikItemDb` WHERE `recordId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CyraVikItemDb value) {
                if (value.getRecordId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getRecordId());
                }
            }
        };
        // Deletes by key alone, so rows can be removed with only a RecordKey and no loaded
        // CyraVikItemDb.
        this.deleteByKeyAdapter = new EntityDeletionOrUpdateAdapter<RecordKey>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `CyraVikItemDb` WHERE `recordId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RecordKey value) {
                // The null rule is the same as in deletionAdapter: a key whose recordId is null
                // removes no row.
                if (value.getRecordId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getRecordId());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<CyraVikItemDb>(database) {
            @Override
            public String createQuery() {
                // recordId is bound twice, as the SET value and as the WHERE value, both from the
                // same getter, so an update keeps the key and cannot move a row to another id. An
                // object whose recordId matches no row changes nothing and raises no error. OR
                // ABORT turns a constraint violation into an exception, which rolls back the
                // enclosing transaction.
                return "UPDATE OR ABORT `CyraVikItemDb` SET `recordId` = ?,`listId` = ?,`entityId` = ?,`entityType` = ?,`attrs` = ? WHERE `recordId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CyraVikItemDb value) {
                if (value.getRecordId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getRecordId());
                }
                if (value.getListId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getListId());
                }
                if (value.getEntityId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getEntityId());
                }
                if (value.getEntityType() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getEntityType());
                }
                if (value.getAttrs() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getAttrs());
                }
                // Position 6 is the WHERE placeholder, so the row is found by the same recordId
                // that is written in position 1.
                if (value.getRecordId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getRecordId());
                }
            }
        };
        // Removes items whose listId matches no CyraVikListDb.recordId. Under SQL NOT IN rules, an
        // item with a NULL listId is never removed. A NULL recordId anywhere in CyraVikListDb
        // makes the test unknown for every row, so nothing is removed.
        this.deleteOrphansStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String query = "DELETE FROM CyraVikItemDb WHERE listId NOT IN (SELECT recordId FROM CyraVikListDb)";
                return query;
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Without a WHERE clause this removes every item row, orphaned or not, including
                // those with a null listId.
                String query = "DELETE FROM CyraVikItemDb";
                return query;
            }
        };
    }

    @Override
    public void insertAll(Iterable<CyraVikItemDb> list) {
        // Room's guard throws if this blocking method is called from inside a suspending
        // transaction.
        database.assertNotSuspendingTransaction();
        // If a transaction is already open on this thread, this one nests inside it, and a failure
        // here makes the outer transaction roll back as well.
        database.beginTransaction();
        try {
            // Rows are written one after another in iteration order, so a later duplicate of a
            // recordId replaces an earlier one. An exception from any row skips
            // setTransactionSuccessful, and endTransaction then rolls back the whole batch. An
            // empty iterable commits with no change.
            insertionAdapter.insert(list);
            // Success is marked only after every write has returned, which is what lets
            // endTransaction commit rather than roll back.
            database.setTransactionSuccessful();
        } finally {
            // Runs even when an exception is thrown and commits only if success was marked;
            // without it the transaction would stay open on this thread.
            database.endTransaction();
        }
    }

    @Override
    public void updateAll(Iterable<CyraVikItemDb> list) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The affected-row count from handleMultiple is dropped, so a caller cannot tell that
            // an item with no matching recordId was skipped.
            updateAdapter.handleMultiple(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction begins and released in finally
        // after it ends, so it returns for reuse whether the delete commits or fails.
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // The deleted-row count is discarded, and an already empty table is not an error.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(statement);
        }
    }

    @Override
    public void deleteByKeys(Iterable<RecordKey> list) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Each key runs the same DELETE. A key that matches no row or has a null recordId
            // removes nothing, and a duplicate key is harmless because the second run finds no
            // row.
            deleteByKeyAdapter.handleMultiple(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<CyraVikItemDb> getAll() {
        final String _sql = "SELECT * FROM CyraVikItemDb";
        // A pooled query with no arguments to bind. It must not be used after release, because the
        // pool may hand it to another query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        // The finally block below closes this cursor even when mapping a row throws.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before the loop, and reused for every
            // row. A missing column throws here rather than partway through the rows.
            final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
            final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "listId");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entityType");
            final int _cursorIndexOfAttrs = CursorUtil.getColumnIndexOrThrow(_cursor, "attrs");
            // Sized from the row count. An empty table gives an empty list, never null.
            final List<CyraVikItemDb> _result = new ArrayList<CyraVikItemDb>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _tmpRecordId;
                // isNull is checked first because Cursor.getString leaves its result for a NULL
                // column to the implementation; this way NULL always becomes a Java null.
                if (_cursor.isNull(_cursorIndexOfRecordId)) {
                    _tmpRecordId = null;
                } else {
                    _tmpRecordId = _cursor.getString(_cursorIndexOfRecordId);
                }
                final String _tmpListId;
                if (_cursor.isNull(_cursorIndexOfListId)) {
                    _tmpListId = null;
                } else {
                    _tmpListId = _cursor.getString(_cursorIndexOfListId);
                }
                final String _tmpEntityId;
                if (_cursor.isNull(_cursorIndexOfEntityId)) {
                    _tmpEntityId = null;
                } else {
                    _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
                }
                final String _tmpEntityType;
                if (_cursor.isNull(_cursorIndexOfEntityType)) {
                    _tmpEntityType = null;
                } else {
                    _tmpEntityType = _cursor.getString(_cursorIndexOfEntityType);
                }
                final String _tmpAttrs;
                if (_cursor.isNull(_cursorIndexOfAttrs)) {
                    _tmpAttrs = null;
                } else {
                    _tmpAttrs = _cursor.getString(_cursorIndexOfAttrs);
                }
                // Arguments follow the table's column order: recordId, listId, entityId,
                // entityType, attrs.
                _result.add(new CyraVikItemDb(_tmpRecordId,_tmpListId,_tmpEntityId,_tmpEntityType,_tmpAttrs));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteOrphans() {
        database.assertNotSuspendingTransaction();
        // Acquire and release follow the same order as deleteAll, so the shared statement is
        // returned even if the delete throws.
        SupportSQLiteStatement statement = deleteOrphansStatement.acquire();
        database.beginTransaction();
        try {
            // For example, with lists r1 and r2 present, items whose listId is r1, r3 and NULL
            // leave only the r3 item deleted.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteOrphansStatement.release(statement);
        }
    }

    @Override
    public CyraVikItemDb findByRecordId(String id) {
        // LIMIT 1 together with moveToFirst below returns at most one row.
        final String _sql = "SELECT * FROM CyraVikItemDb WHERE recordId = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null id binds NULL. Because `recordId = NULL` matches nothing, the method then returns
        // null.
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
            final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "listId");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entityType");
            final int _cursorIndexOfAttrs = CursorUtil.getColumnIndexOrThrow(_cursor, "attrs");
            final CyraVikItemDb _result;
            // moveToFirst is false on an empty result, so a missing id yields null rather than an
            // exception.
            if (_cursor.moveToFirst()) {
                final String _tmpRecordId;
                if (_cursor.isNull(_cursorIndexOfRecordId)) {
                    _tmpRecordId = null;
                } else {
                    _tmpRecordId = _cursor.getString(_cursorIndexOfRecordId);
                }
                final String _tmpListId;
                if (_cursor.isNull(_cursorIndexOfListId)) {
                    _tmpListId = null;
                } else {
                    _tmpListId = _cursor.getString(_cursorIndexOfListId);
                }
                final String _tmpEntityId;
                if (_cursor.isNull(_cursorIndexOfEntityId)) {
                    _tmpEntityId = null;
                } else {
                    _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
                }
                final String _tmpEntityType;
                if (_cursor.isNull(_cursorIndexOfEntityType)) {
                    _tmpEntityType = null;
                } else {
                    _tmpEntityType = _cursor.getString(_cursorIndexOfEntityType);
                }
                final String _tmpAttrs;
                if (_cursor.isNull(_cursorIndexOfAttrs)) {
                    _tmpAttrs = null;
                } else {
                    _tmpAttrs = _cursor.getString(_cursorIndexOfAttrs);
                }
                _result = new CyraVikItemDb(_tmpRecordId,_tmpListId,_tmpEntityId,_tmpEntityType,_tmpAttrs);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * INNER JOIN drops items whose entityId matches no CyraVikEntityDb row, so the result can be
     * shorter than the list's rows in CyraVikItemDb. A null listId yields an empty list.
     */
    @Override
    public List<CyraVikItemDto> findItemDtosByList(String listId) {
        // The aliases entity_recordId, entity_meta and entity_data keep the entity's columns from
        // clashing with item.* names such as recordId, so the plain-name lookups below reach the
        // item's columns. Both entityId and entityType must match. An item with entityId "e1" and
        // type "a" joins nothing when the only e1 entity has type "b", and an item with a null
        // entityType never joins.
        final String _sql = "SELECT item.*, entity.recordId entity_recordId, entity.meta entity_meta, entity.data entity_data FROM CyraVikItemDb item INNER JOIN CyraVikEntityDb entity on entity.recordId = item.entityId AND entity.entityType = item.entityType WHERE item.listId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (listId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, listId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
            final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "listId");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entityType");
            final int _cursorIndexOfAttrs = CursorUtil.getColumnIndexOrThrow(_cursor, "attrs");
            // The _1 suffix keeps the entity's recordId index apart from the item's recordId index
            // read above.
            final int _cursorIndexOfRecordId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_recordId");
            final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_meta");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_data");
            // Each matching entity row adds one element. A listId with no items gives an empty
            // list.
            final List<CyraVikItemDto> _result = new ArrayList<CyraVikItemDto>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _tmpRecordId;
                if (_cursor.isNull(_cursorIndexOfRecordId)) {
                    _tmpRecordId = null;
                } else {
                    _tmpRecordId = _cursor.getString(_cursorIndexOfRecordId);
                }
                final String _tmpListId;
                if (_cursor.isNull(_cursorIndexOfListId)) {
                    _tmpListId = null;
                } else {
                    _tmpListId = _cursor.getString(_cursorIndexOfListId);
                }
                final String _tmpEntityId;
                if (_cursor.isNull(_cursorIndexOfEntityId)) {
                    _tmpEntityId = null;
                } else {
                    _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
                }
                final String _tmpEntityType;
                if (_cursor.isNull(_cursorIndexOfEntityType)) {
                    _tmpEntityType = null;
                } else {
                    _tmpEntityType = _cursor.getString(_cursorIndexOfEntityType);
                }
                final String _tmpAttrs;
                if (_cursor.isNull(_cursorIndexOfAttrs)) {
                    _tmpAttrs = null;
                } else {
                    _tmpAttrs = _cursor.getString(_cursorIndexOfAttrs);
                }
                final CyraVikEntityDto _tmpEntity;
                // The entity DTO is null only when all three entity columns are null. Under this
                // INNER JOIN, entity_recordId equals a non-null item.entityId, so every returned
                // CyraVikItemDto carries a non-null entity.
                if (!(_cursor.isNull(_cursorIndexOfRecordId_1) && _cursor.isNull(_cursorIndexOfMeta) && _cursor.isNull(_cursorIndexOfData))) {
                    final String _tmpRecordId_1;
                    if (_cursor.isNull(_cursorIndexOfRecordId_1)) {
                        _tmpRecordId_1 = null;
                    } else {
                        _tmpRecordId_1 = _cursor.getString(_cursorIndexOfRecordId_1);
                    }
                    final String _tmpMeta;
                    if (_cursor.isNull(_cursorIndexOfMeta)) {
                        _tmpMeta = null;
                    } else {
                        _tmpMeta = _cursor.getString(_cursorIndexOfMeta);
                    }
                    final String _tmpData;
                    if (_cursor.isNull(_cursorIndexOfData)) {
                        _tmpData = null;
                    } else {
                        _tmpData = _cursor.getString(_cursorIndexOfData);
                    }
                    _tmpEntity = new CyraVikEntityDto(_tmpRecordId_1,_tmpMeta,_tmpData);
                }  else  {
                    _tmpEntity = null;
                }
                // Five item columns in table order come first, and the joined entity is nested
                // last.
                _result.add(new CyraVikItemDto(_tmpRecordId,_tmpListId,_tmpEntityId,_tmpEntityType,_tmpAttrs,_tmpEntity));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<CyraVikItemDto> findAllItemDtos() {
        // Uses the same join and mapping as findItemDtosByList without the list filter, so items
        // from every list are returned, including those with a null listId, as long as their
        // entity matches.
        final String _sql = "SELECT item.*, entity.recordId entity_recordId, entity.meta entity_meta, entity.data entity_data FROM CyraVikItemDb item INNER JOIN CyraVikEntityDb entity on entity.recordId = item.entityId AND entity.entityType = item.entityType";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
            final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "listId");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entityType");
            final int _cursorIndexOfAttrs = CursorUtil.getColumnIndexOrThrow(_cursor, "attrs");
            final int _cursorIndexOfRecordId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_recordId");
            final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_meta");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_data");
            final List<CyraVikItemDto> _result = new ArrayList<CyraVikItemDto>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _tmpRecordId;
                if (_cursor.isNull(_cursorIndexOfRecordId)) {
                    _tmpRecordId = null;
                } else {
                    _tmpRecordId = _cursor.getString(_cursorIndexOfRecordId);
                }
                final String _tmpListId;
                if (_cursor.isNull(_cursorIndexOfListId)) {
                    _tmpListId = null;
                } else {
                    _tmpListId = _cursor.getString(_cursorIndexOfListId);
                }
                final String _tmpEntityId;
                if (_cursor.isNull(_cursorIndexOfEntityId)) {
                    _tmpEntityId = null;
                } else {
                    _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
                }
                final String _tmpEntityType;
                if (_cursor.isNull(_cursorIndexOfEntityType)) {
                    _tmpEntityType = null;
                } else {
                    _tmpEntityType = _cursor.getString(_cursorIndexOfEntityType);
                }
                final String _tmpAttrs;
                if (_cursor.isNull(_cursorIndexOfAttrs)) {
                    _tmpAttrs = null;
                } else {
                    _tmpAttrs = _cursor.getString(_cursorIndexOfAttrs);
                }
                final CyraVikEntityDto _tmpEntity;
                // With this INNER JOIN entity_recordId is never NULL, so the else branch below is
                // not reached and every DTO gets an entity.
                if (!(_cursor.isNull(_cursorIndexOfRecordId_1) && _cursor.isNull(_cursorIndexOfMeta) && _cursor.isNull(_cursorIndexOfData))) {
                    final String _tmpRecordId_1;
                    if (_cursor.isNull(_cursorIndexOfRecordId_1)) {
                        _tmpRecordId_1 = null;
                    } else {
                        _tmpRecordId_1 = _cursor.getString(_cursorIndexOfRecordId_1);
                    }
                    final String _tmpMeta;
                    if (_cursor.isNull(_cursorIndexOfMeta)) {
                        _tmpMeta = null;
                    } else {
                        _tmpMeta = _cursor.getString(_cursorIndexOfMeta);
                    }
                    final String _tmpData;
                    if (_cursor.isNull(_cursorIndexOfData)) {
                        _tmpData = null;
                    } else {
                        _tmpData = _cursor.getString(_cursorIndexOfData);
                    }
                    _tmpEntity = new CyraVikEntityDto(_tmpRecordId_1,_tmpMeta,_tmpData);
                }  else  {
                    _tmpEntity = null;
                }
                _result.add(new CyraVikItemDto(_tmpRecordId,_tmpListId,_tmpEntityId,_tmpEntityType,_tmpAttrs,_tmpEntity));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Static, and returns an immutable empty list, so no extra classes are reported for this DAO.
     */
    public static List<Class<?>> getDependencies() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final CyraVikItemDb item) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // A single-row write still gets its own transaction: it commits alone unless a
            // caller's transaction is already open, and it rolls back if the insert throws.
            insertionAdapter.insert(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(final CyraVikItemDb item) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Only the item's recordId is read; its other fields do not affect which row is
            // deleted.
            deletionAdapter.handle(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(final CyraVikItemDb item) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // An item whose recordId is not in the table changes nothing and does not throw.
            updateAdapter.handle(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
