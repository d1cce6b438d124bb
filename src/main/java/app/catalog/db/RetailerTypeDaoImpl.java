/*
 * Stores and loads RetailerTypeDb objects in the SQLite table of the same name through a Room
 * database. The constructor builds one insertion adapter, two delete-or-update adapters and one
 * shared statement, and every later call reuses them. Each write method runs its adapter or
 * statement inside its own transaction and commits only if nothing throws. The BinaryConverters
 * instance turns the id into a blob and packs the compilationsOrder list into one blob, and getAll
 * reverses both when it rebuilds objects from cursor rows.
 */
package app.catalog.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.RetailerTypeDb;
import com.zennolix.android.data.room.BinaryConverters;
import okio.ByteString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RetailerTypeDaoImpl implements RetailerTypeDao {
  // Every adapter and every method runs against this one database, so all of them share its
  // transaction state.
  private final RoomDatabase database;

  // The same instance converts values to blobs when binding in all three adapters and converts
  // blobs back when reading in getAll.
  private final BinaryConverters converter = new BinaryConverters();

  // Serves both insert and insertAll; because of its REPLACE conflict clause, writing an item
  // whose id already exists overwrites that row instead of failing.
  private final EntityInsertionAdapter<RetailerTypeDb> insertAdapter;

  private final EntityDeletionOrUpdateAdapter<RetailerTypeDb> deleteAdapter;

  private final EntityDeletionOrUpdateAdapter<RetailerTypeDb> updateAdapter;

  // The compiled statement is lent out through acquire and must be handed back through release on
  // every path.
  private final SharedSQLiteStatement deleteAllStatement;

  public RetailerTypeDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<RetailerTypeDb>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `RetailerTypeDb` (`id`,`name`,`orderNum`,`active`,`compilationsOrder`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RetailerTypeDb value) {
        final byte[] _tmp;
        // The converter's result can be null, which is bound as SQL NULL; any other result is
        // bound as a blob.
        _tmp = converter.byteStringToBytes(value.getId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindBlob(1, _tmp);
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // Bind positions follow the column order in createQuery (orderNum is 3, active is 4), so
        // changing one list without the other writes values into the wrong columns.
        stmt.bindLong(3, value.getOrderNum());
        final int _tmp_1;
        // The boolean is stored as 1 or 0; getAll reads any nonzero value back as true.
        _tmp_1 = value.getActive() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final byte[] _tmp_2;
        // The converter packs the whole list into one blob, which is bound as column 5.
        _tmp_2 = converter.byteStringListToBytes(value.getCompilationsOrder());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindBlob(5, _tmp_2);
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<RetailerTypeDb>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `RetailerTypeDb` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RetailerTypeDb value) {
        final byte[] _tmp;
        _tmp = converter.byteStringToBytes(value.getId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindBlob(1, _tmp);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<RetailerTypeDb>(database) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint conflict throws, so update never reaches
        // setTransactionSuccessful and its transaction rolls back.
        return "UPDATE OR ABORT `RetailerTypeDb` SET `id` = ?,`name` = ?,`orderNum` = ?,`active` = ?,`compilationsOrder` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RetailerTypeDb value) {
        final byte[] _tmp;
        _tmp = converter.byteStringToBytes(value.getId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindBlob(1, _tmp);
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getOrderNum());
        final int _tmp_1;
        _tmp_1 = value.getActive() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final byte[] _tmp_2;
        _tmp_2 = converter.byteStringListToBytes(value.getCompilationsOrder());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindBlob(5, _tmp_2);
        }
        // id again for the WHERE clause
        final byte[] _tmp_3;
        // The same id is bound at positions 1 and 6, so the SET writes the key back unchanged and
        // the WHERE matches that same row.
        _tmp_3 = converter.byteStringToBytes(value.getId());
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindBlob(6, _tmp_3);
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RetailerTypeDb";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(Iterable<RetailerTypeDb> list) {
    // Rejects a call made from inside a suspending transaction before any work starts.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All items are written in this one transaction, so a failure on any item rolls back those
      // already written; an empty iterable commits nothing.
      insertAdapter.insert(list);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and released in finally after it
    // ends, so it goes back to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public List<RetailerTypeDb> getAll() {
    final String _sql = "SELECT * FROM RetailerTypeDb";
    // The pooled query takes zero bind arguments and is returned to the pool in finally, together
    // with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Each column position is looked up by name once, before the loop; a missing column throws
      // instead of letting the loop read the wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNum");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfCompilationsOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "compilationsOrder");
      // The list is sized to the row count, so an empty table gives an empty list, never null.
      final List<RetailerTypeDb> _result = new ArrayList<RetailerTypeDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RetailerTypeDb _item;
        final ByteString _tmpId;
        final byte[] _tmp;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getBlob(_cursorIndexOfId);
        }
        // A NULL id column reaches the converter as null, matching the way bind writes a null
        // conversion as NULL.
        _tmpId = converter.bytesToByteString(_tmp);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final long _tmpOrderNum;
        _tmpOrderNum = _cursor.getLong(_cursorIndexOfOrderNum);
        final boolean _tmpActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_1 != 0;
        final List<ByteString> _tmpCompilationsOrder;
        final byte[] _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCompilationsOrder)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getBlob(_cursorIndexOfCompilationsOrder);
        }
        _tmpCompilationsOrder = converter.bytesToByteStringList(_tmp_2);
        _item = new RetailerTypeDb(_tmpId,_tmpName,_tmpOrderNum,_tmpActive,_tmpCompilationsOrder);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No extra type converters are required by this DAO.
  public static List<Class<?>> emptyClassList() {
    // Returns the shared immutable empty list, so callers cannot add to it.
    return Collections.emptyList();
  }

  @Override
  public void insert(final RetailerTypeDb item) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(final RetailerTypeDb item) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Deletes by id alone and ignores the item's other fields; if no row matches, nothing is
      // deleted and no error is raised.
      deleteAdapter.handle(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(final RetailerTypeDb item) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      updateAdapter.handle(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
