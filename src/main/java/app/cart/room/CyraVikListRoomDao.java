/*
 * Maps rows of the CyraVikListDb table (recordId, attrs, name) to and from CyraVikListDb objects,
 * and reads all of its keys as a String array. The constructor builds insert-or-replace, update,
 * delete-by-object and delete-by-RecordKey adapters, plus one reusable statement that empties the
 * table. Each write method runs one of them between begin, mark-successful and end of a
 * transaction on the given database. Reads take a pooled query, copy the cursor row by row, and
 * close the cursor and release the query in finally.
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

import com.zennolix.android.data.room.entity.usr.CyraVikListDb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access for CyraVikListDb rows. Each write call runs in its own transaction and rolls
 * back entirely if any row throws.
 */
public final class CyraVikListRoomDao implements CyraVikListDao {
  /**
   * Every adapter and statement is built on this database, and every transaction opened below runs
   * on it.
   */
  private final RoomDatabase database;

  private final EntityInsertionAdapter<CyraVikListDb> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<CyraVikListDb> deletionAdapter;

  /**
   * Deletes from a bare RecordKey; only deleteByKeys uses it.
   */
  private final EntityDeletionOrUpdateAdapter<RecordKey> deleteByKeyAdapter;

  private final EntityDeletionOrUpdateAdapter<CyraVikListDb> updateAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  public CyraVikListRoomDao(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<CyraVikListDb>(database) {
      @Override
      public String createQuery() {
        // The column order recordId, attrs, name sets the parameter positions that bind fills. OR
        // REPLACE makes a second insert with recordId "L1" overwrite the first row's attrs and
        // name instead of failing.
        return "INSERT OR REPLACE INTO `CyraVikListDb` (`recordId`,`attrs`,`name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CyraVikListDb value) {
        // Null fields are bound as SQL NULL because bindString does not accept null.
        if (value.getRecordId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getRecordId());
        }
        if (value.getAttrs() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getAttrs());
        }
        if (value.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getName());
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<CyraVikListDb>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CyraVikListDb` WHERE `recordId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CyraVikListDb value) {
        // A null recordId binds NULL, which equals nothing, so that object deletes no row.
        if (value.getRecordId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getRecordId());
        }
      }
    };
    this.deleteByKeyAdapter = new EntityDeletionOrUpdateAdapter<RecordKey>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CyraVikListDb` WHERE `recordId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, RecordKey value) {
        if (value.getRecordId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getRecordId());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<CyraVikListDb>(database) {
      @Override
      public String createQuery() {
        // Position 4, the WHERE value, repeats the recordId from position 1, so an update can
        // rewrite attrs and name but never the key. OR ABORT turns a constraint violation into an
        // exception and so into a rollback.
        return "UPDATE OR ABORT `CyraVikListDb` SET `recordId` = ?,`attrs` = ?,`name` = ? WHERE `recordId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CyraVikListDb value) {
        if (value.getRecordId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getRecordId());
        }
        if (value.getAttrs() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getAttrs());
        }
        if (value.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getName());
        }
        if (value.getRecordId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getRecordId());
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        String query = "DELETE FROM CyraVikListDb";
        return query;
      }
    };
  }

  @Override
  public void insertAll(Iterable<CyraVikListDb> list) {
    // Room throws here if this blocking method is called from inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // An exception on any row skips setTransactionSuccessful, so endTransaction rolls back the
      // rows this call has already written. If the batch holds duplicate recordIds, the last one
      // wins.
      insertionAdapter.insert(list);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateAll(Iterable<CyraVikListDb> list) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // A list whose recordId matches no row is skipped silently, and the returned count is
      // dropped.
      updateAdapter.handleMultiple(list);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * This statement touches only CyraVikListDb. Items that pointed at the removed lists are exactly
   * what CyraVikItemRoomDao.deleteOrphans then removes.
   */
  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement is returned whether the delete commits or fails.
    SupportSQLiteStatement statement = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      statement.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(statement);
    }
  }

  /**
   * Keys matching no row are ignored, and a null recordId matches nothing. As with deleteAll,
   * items of removed lists become targets of CyraVikItemRoomDao.deleteOrphans.
   */
  @Override
  public void deleteByKeys(Iterable<RecordKey> list) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      deleteByKeyAdapter.handleMultiple(list);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public String[] getRecordIds() {
    // Only one column is selected, so each value is read at index 0 without a name lookup.
    final String _sql = "SELECT recordId FROM CyraVikListDb";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Sized from the row count before reading and filled in cursor order, so an empty table
      // gives a zero-length array. A NULL recordId is kept as a null element, not skipped.
      final String[] _result = new String[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CyraVikListDb> getAll() {
    // There is no ORDER BY, so rows come in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM CyraVikListDb";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
      final int _cursorIndexOfAttrs = CursorUtil.getColumnIndexOrThrow(_cursor, "attrs");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      // Sized from the row count. An empty table gives an empty list, never null.
      final List<CyraVikListDb> _result = new ArrayList<CyraVikListDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpRecordId;
        // isNull is checked first because Cursor.getString leaves its result for NULL to the
        // implementation.
        if (_cursor.isNull(_cursorIndexOfRecordId)) {
          _tmpRecordId = null;
        } else {
          _tmpRecordId = _cursor.getString(_cursorIndexOfRecordId);
        }
        final String _tmpAttrs;
        if (_cursor.isNull(_cursorIndexOfAttrs)) {
          _tmpAttrs = null;
        } else {
          _tmpAttrs = _cursor.getString(_cursorIndexOfAttrs);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        // Arguments follow the column order recordId, attrs, name.
        _result.add(new CyraVikListDb(_tmpRecordId,_tmpAttrs,_tmpName));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CyraVikListDb findByRecordId(String id) {
    final String _sql = "SELECT * FROM CyraVikListDb WHERE recordId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id binds NULL, which matches nothing, so the method returns null. Otherwise LIMIT 1
    // with moveToFirst returns the first match, or null when there is none.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
      final int _cursorIndexOfAttrs = CursorUtil.getColumnIndexOrThrow(_cursor, "attrs");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final CyraVikListDb _result;
      if (_cursor.moveToFirst()) {
        final String _tmpRecordId;
        if (_cursor.isNull(_cursorIndexOfRecordId)) {
          _tmpRecordId = null;
        } else {
          _tmpRecordId = _cursor.getString(_cursorIndexOfRecordId);
        }
        final String _tmpAttrs;
        if (_cursor.isNull(_cursorIndexOfAttrs)) {
          _tmpAttrs = null;
        } else {
          _tmpAttrs = _cursor.getString(_cursorIndexOfAttrs);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result = new CyraVikListDb(_tmpRecordId,_tmpAttrs,_tmpName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getDependencies() {
    // Returns an immutable empty list, so no extra classes are reported.
    return Collections.emptyList();
  }

  @Override
  public void insert(final CyraVikListDb item) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // A single row still gets its own transaction, which rolls back if the insert throws.
      insertionAdapter.insert(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(final CyraVikListDb item) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Only recordId selects the row, so a list with no matching row deletes nothing. Items that
      // point at a deleted list stay in CyraVikItemDb.
      deletionAdapter.handle(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(final CyraVikListDb item) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // A list whose recordId is not in the table changes no row and does not throw.
      updateAdapter.handle(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
